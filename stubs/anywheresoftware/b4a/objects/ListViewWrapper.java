// Stand-in for the B4A runtime's ListViewWrapper (outside code): a list of single text lines drawn
// with the template label of its single line layout.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
        int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    static class Lines extends BaseAdapter {
        final ArrayList<CharSequence> items = new ArrayList<>();
        final SingleLineLayout layout = new SingleLineLayout();

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each line is a new TextView that copies only the template label's text size, unlike B4A,
         * where the template label's other settings, such as text color and gravity, also style
         * the items.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView line = new TextView(parent.getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.Label.getObject().getTextSize());
            line.setText(items.get(position));
            line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.itemHeight));
            return line;
        }
    }

    @Override
    public void setObject(ListView list) {
        super.setObject(list);
        if (!(list.getAdapter() instanceof Lines)) {
            Lines lines = new Lines();
            lines.layout.Label.setObject(new TextView(list.getContext()));
            list.setAdapter(lines);
        }
    }

    private Lines lines() {
        return (Lines) getObject().getAdapter();
    }

    public void AddSingleLine(CharSequence text) {
        lines().items.add(text);
        lines().notifyDataSetChanged();
    }

    public void Clear() {
        lines().items.clear();
        lines().notifyDataSetChanged();
    }

    public SingleLineLayout getSingleLineLayout() {
        return lines().layout;
    }
}
