/*
 * Tests RecyclerArrayAdapter's list edits and its click wiring, using a holder inflated from the
 * platform simple_list_item_1 layout, whose root is a TextView. For the click test the
 * RecyclerView is measured and laid out by hand at 480x800, so holders are created and bound
 * without an activity.
 */
package com.code.batlite.widget.easyrecyclerview.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    /**
     * setData calls the base version first and then shows the item. Casting itemView to TextView
     * works because that layout's root is a TextView.
     */
    static class Row extends BaseViewHolder<String> {
        Row(ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void setData(String data) {
            super.setData(data);
            ((TextView) itemView).setText(data);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private RecyclerArrayAdapter<String> newAdapter() {
        return new RecyclerArrayAdapter<String>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new Row(parent);
            }
        };
    }

    @Test
    public void editsKeepTheItemsInOrder() {
        RecyclerArrayAdapter<String> adapter = newAdapter();
        // Trace of the edits. [a, b, c] plus d becomes [a, b, c, d]. Inserting add at 0 gives
        // [add, a, b, c, d]. remove(2) drops b, giving [add, a, c, d]. remove("c") gives [add, a,
        // d]. update at 2 gives [add, a, B]. getCount and getItemCount both report 3 here.
        adapter.addAll(Arrays.asList("a", "b", "c"));
        adapter.add("d");
        adapter.insert("add", 0);
        adapter.remove(2);
        adapter.remove("c");
        adapter.update("B", 2);
        assertEquals(Arrays.asList("add", "a", "B"), adapter.getAllData());
        assertEquals(3, adapter.getCount());
        assertEquals(3, adapter.getItemCount());

        adapter.clear();
        assertEquals(0, adapter.getAllData().size());
    }

    @Test
    public void aTapReportsThePositionOfTheRowAndRowsShowTheirItem() {
        RecyclerArrayAdapter<String> adapter = newAdapter();
        adapter.addAll(Arrays.asList("first", "second", "third"));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener(taps::add);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Only after this measure and layout does findViewHolderForAdapterPosition return a bound
        // holder for position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("second", ((TextView) second).getText().toString());
        // Tapping the row at adapter position 1 must report exactly that position once.
        second.performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
