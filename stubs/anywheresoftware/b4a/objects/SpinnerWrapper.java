// Stand-in for the B4A runtime's SpinnerWrapper (outside code): a spinner that keeps a text size.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        float textSize = 16f;

        public B4ASpinner(Context context) {
            super(context);
        }
    }

    public float getTextSize() {
        return getObject().textSize;
    }

    /**
     * The size is only stored in this stub, unlike B4A, which applies it to the spinner's items.
     */
    public void setTextSize(float size) {
        getObject().textSize = size;
    }
}
