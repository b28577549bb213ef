// Stand-in for the B4A runtime's CanvasWrapper (outside code): draws on a bitmap of the view's
// size that becomes the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
    private View target;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class RectWrapper {
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public void Initialize(View view) {
        target = view;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getLayoutParams().width),
                Math.max(1, view.getLayoutParams().height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public void DrawColor(int color) {
        canvas.drawColor(color);
        target.invalidate();
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, paint);
        target.invalidate();
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
                         Paint.Align align) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextSize(size * Common.Density);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
        target.invalidate();
    }
}
