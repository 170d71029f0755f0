/*
 * Holds the sheet_options layout's views, found once by id at inflation, so callers wire the close
 * button and both option buttons through fields.
 */
package com.milavia.mango.video.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cherry.hnqn.video.R;

/** Written by hand in the form that view binding generates for sheet_options.xml. */
public final class SheetOptionsBinding {

    private final LinearLayout rootView;
    public final Button close;
    public final Button firstOption;
    public final Button secondOption;

    /**
     * findViewById gives null for an id missing from the layout, so each field exists only if its
     * id does.
     */
    private SheetOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        close = rootView.findViewById(R.id.close);
        firstOption = rootView.findViewById(R.id.first_option);
        secondOption = rootView.findViewById(R.id.second_option);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetOptionsBinding inflate(LayoutInflater inflater) {
        return new SheetOptionsBinding((LinearLayout) inflater.inflate(R.layout.sheet_options, null, false));
    }
}
