// Replacement for the KdGaugeView UI library, which no registry serves: a dial that keeps its speed and draws it.
package in.unicodelabs.kdgaugeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library, this reads no XML attributes: the dial's range is fixed at 0 to 200 and its
 * colours are fixed.
 */
public class KdGaugeView extends View {
    private static final float MAX_SPEED = 200f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dial = new RectF();
    private float speed;

    public KdGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring;
        dial.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(dial, 135, 270, false, paint);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        // A speed of 100 fills 135 of the 270 degrees, and any speed above 200 fills the whole
        // arc.
        canvas.drawArc(dial, 135, 270 * Math.min(speed, MAX_SPEED) / MAX_SPEED, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2);
        canvas.drawText(String.valueOf((int) speed), getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(radius / 5);
        canvas.drawText("km/h", getWidth() / 2f, getHeight() / 2f + radius / 3, paint);
    }
}
