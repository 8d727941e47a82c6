/*
 * Recursive walk that hands each Validable descendant of a view group to a Parser callback.
 * FormView uses it to visit every field for validation.
 */
package com.dordalix.app.android.ui.views.forms;

import android.view.View;
import android.view.ViewGroup;

public class LayoutTraverser {
    Parser mParser;

    private LayoutTraverser(Parser parser) {
        this.mParser = parser;
    }

    public static LayoutTraverser build(Parser parser) {
        return new LayoutTraverser(parser);
    }

    public void traverse(ViewGroup root) {
        int countChild = root.getChildCount();
        // Visits children depth-first in child order. A Validable that is also a ViewGroup, such
        // as FieldTextView, is parsed first and then searched as well. The root itself is never
        // checked.
        for (int i = 0; i < countChild; ++i) {
            View child = root.getChildAt(i);
            if (child instanceof Validable) {
                mParser.parse((Validable) child);
            }
            if (child instanceof ViewGroup) {
                traverse((ViewGroup) child);
            }
        }
    }

    public interface Parser {
        void parse(Validable validable);
    }

}
