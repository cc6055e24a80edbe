/*
 * Fills a RecyclerView with saved trips. Each row shows its list position, time, date, distance
 * with unit, and both addresses of one RoomDB_Model. Tapping a row opens HistorytoMap, passing
 * that trip's time, distance, speeds, coordinates and unit as intent extras. The list is kept by
 * reference, so changes to it appear only after the adapter is notified.
 */
package com.example.gps_speedometer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

public class History_Adapter extends RecyclerView.Adapter<History_Adapter.Viewholder> {

final Context context;
/**
 * The same list object the caller passed in; getItemCount and getposition read it directly.
 */
final List<RoomDB_Model> tripdata;

    public History_Adapter(Context context,List<RoomDB_Model> tripdata){
        this.context=context;
        this.tripdata=tripdata;
    }
    @NonNull
    @Override
    public History_Adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_single_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull History_Adapter.Viewholder holder, int position) {
        final RoomDB_Model temp=tripdata.get(position);
        // Numbered by position plus one, not by trip_id, so the first row shows 1 and numbers
        // shift when earlier rows are removed.
        holder.tv_trip_number.setText(String.valueOf(position+1));
        // Appends an s to the stored time; for example, "42" becomes "42s".
        holder.tv_timeoftrip.setText(String.format("%ss", temp.getTrip_time()));
        holder.tv_dateoftrip.setText(temp.getTrip_date());
        // Up to three decimals with no trailing zeros and no space before the unit. For example,
        // 1.23456 with "km" shows "1.235km", and 2.0 shows "2km".
        holder.tv_distanceoftrip.setText(new DecimalFormat("#.###").format(temp.getTrip_distance())+""+temp.getDistanceunit());
        holder.tv_startaddress.setText(temp.getStartingaddress());
        holder.tv_latestaddress.setText(temp.getLatestaddress());
        // temp is captured per bind, so each click opens the trip shown in that row at that time.
        holder.rel_layout.setOnClickListener(view -> {
            Intent i=new Intent(context, HistorytoMap.class);
            i.putExtra("triptime",temp.getTrip_time());
            i.putExtra("tripdistance",temp.getTrip_distance());
            i.putExtra("tripspeed",temp.getTrip_speed());
            i.putExtra("tripmaxspeed",temp.getTrip_maxspeed());
            i.putExtra("triplat1",temp.getTrip_lat1());
            i.putExtra("triplon1",temp.getTrip_lon1());
            i.putExtra("triplat2",temp.getTrip_lat2());
            i.putExtra("triplon2",temp.getTrip_lon2());
            i.putExtra("distanceunit",temp.getDistanceunit());
            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return tripdata.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder{

        final TextView tv_trip_number,tv_timeoftrip,tv_dateoftrip,tv_distanceoftrip,tv_latestaddress,tv_startaddress;
        final CardView rel_layout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tv_trip_number =itemView.findViewById(R.id.tv_id);
            tv_timeoftrip =itemView.findViewById(R.id.tv_timeoftrip);
            tv_dateoftrip =itemView.findViewById(R.id.tv_dateoftrip);
            tv_distanceoftrip =itemView.findViewById(R.id.tv_distanceoftrip);
            tv_startaddress =itemView.findViewById(R.id.tv_startaddress);
            tv_latestaddress =itemView.findViewById(R.id.tv_lastaddress);
            rel_layout=itemView.findViewById(R.id.toplayout);
        }
    }

    /**
     * Returns the trip at an adapter position; an index outside the list throws.
     */
    public RoomDB_Model getposition(int position){
        return tripdata.get(position);
    }
}
