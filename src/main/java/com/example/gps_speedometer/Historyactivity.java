/*
 * Lists saved trips loaded from the Room database, in reverse of the order the DAO returns them.
 * The user can delete one trip by swiping left, with an undo snackbar, or all trips at once
 * through a confirmation dialog. The activity and History_Adapter share the single allTripdataList
 * object, so each database change is mirrored by editing that list and then notifying the adapter.
 * A native ad is requested in onCreate and bound into the template view whenever it arrives.
 */
package com.example.gps_speedometer;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;

import org.jetbrains.annotations.NotNull;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.Collections;
import java.util.List;

public class Historyactivity extends AppCompatActivity {

    RecyclerView history_recView;
    History_Adapter history_adapter;
    List<RoomDB_Model> allTripdataList;
    RoomDB_DatabaseClass roomDB_databaseClass;
    /**
     * Holds the row removed by the latest swipe so the snackbar's Undo can put it back; each new
     * swipe overwrites it.
     */
    RoomDB_Model delete = null;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_historyactivity);

        history_recView = findViewById(R.id.history_recView);
        history_recView.setLayoutManager(new LinearLayoutManager(this));

        //room database Instance
        roomDB_databaseClass = RoomDB_DatabaseClass.getRoomDBInstance(this);
        // The list is reversed in place, so the last row the DAO returns is shown at the top.
        allTripdataList = roomDB_databaseClass.dao_interface().getTripsDataList();
        Collections.reverse(allTripdataList);

        // The adapter gets this same list instance, so removals and clears made here change what
        // it displays once it is notified.
        history_adapter = new History_Adapter(this, allTripdataList);
        history_recView.setAdapter(history_adapter);

        // Attaching the callback to the RecyclerView is what enables swipe-to-delete on its rows.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(history_recView);

        //loading native ad
        AdLoader adLoader;
        // The ad unit id comes from a string resource. The listener fires later, after onCreate
        // has returned, and fills the template view using a default style.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle =
                                new NativeTemplateStyle.Builder().build();
                        TemplateView template=findViewById(R.id.template);
                        template.setStyles(nativeTemplateStyle);
                        template.setNativeAd(nativeAd);
                    }
                });
        adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Takes the View parameter that an XML onClick handler needs, and simply goes back.
     */
    public void backbtnview(View view){
        onBackPressed();
    }

    /**
     * Asks for confirmation first. Only the Delete button wipes the table, clears the shared list
     * and redraws every row; cancel just closes the dialog.
     */
    public void deleteallbtnview(View view){
        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Delete Complete History?")
                .setIcon(R.drawable.ic_delete)
                .setPositiveButton("Delete", (dialog, which) -> {
                    roomDB_databaseClass = RoomDB_DatabaseClass.getRoomDBInstance(Historyactivity.this);
                    roomDB_databaseClass.dao_interface().DeleteAllTripsData();
                    allTripdataList.clear();
                    history_adapter.notifyDataSetChanged();
                    dialog.dismiss();
                })
                .setNegativeButton("cancel",(dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }
    /**
     * Zero drag directions and LEFT as the only swipe direction, so rows cannot be reordered and
     * only a left swipe reaches onSwiped.
     */
    final ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull @NotNull RecyclerView recyclerView, @NonNull @NotNull RecyclerView.ViewHolder viewHolder, @NonNull @NotNull RecyclerView.ViewHolder target) {
            return false;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onSwiped(@NonNull @NotNull RecyclerView.ViewHolder viewHolder, int direction) {
           // The position is read once and captured by the Undo lambda, so the restored row goes
           // back at the index it was swiped from. For example, swiping row 2 removes list item 2,
           // and Undo re-adds the saved trip at index 2.
           int pos=viewHolder.getAdapterPosition();
           delete=allTripdataList.get(pos);
            roomDB_databaseClass = RoomDB_DatabaseClass.getRoomDBInstance(Historyactivity.this);
            // The database row is chosen through the adapter's getposition for this position. The
            // list item is removed only after this call, so index pos still points at the swiped
            // trip when it runs.
            roomDB_databaseClass.dao_interface().DeleteTripData(history_adapter.getposition(viewHolder.getAdapterPosition()));
            allTripdataList.remove(pos);
            history_adapter.notifyItemRemoved(pos);
            Snackbar.make(history_recView,"Deleted",Snackbar.LENGTH_LONG)
                    .setAction("Undo",v -> {
                        allTripdataList.add(pos,delete);
                        // Undo writes the saved trip back through InsertAllTripsData and notifies
                        // the adapter of that single inserted position.
                        roomDB_databaseClass.dao_interface().InsertAllTripsData(delete);
                        history_adapter.notifyItemInserted(pos);
                    })
                    .show();
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onChildDraw(@NonNull @NotNull Canvas c, @NonNull @NotNull RecyclerView recyclerView, @NonNull @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Paints a red background, a label and the delete icon behind the row as it slides;
            // super then moves the row itself by dX.
            new RecyclerViewSwipeDecorator.Builder(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive)
                    .addBackgroundColor(ContextCompat.getColor(Historyactivity.this,R.color.Red))
                    .addSwipeLeftLabel("Swipe To Delete")
                    .addActionIcon(R.drawable.ic_delete)
                    .create()
                    .decorate();

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    };
}
