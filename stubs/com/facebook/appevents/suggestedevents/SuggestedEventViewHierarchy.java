// Stand-in for the Facebook SDK's SuggestedEventViewHierarchy: views as JSON trees.
package com.facebook.appevents.suggestedevents;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestedEventViewHierarchy {
    private SuggestedEventViewHierarchy() {
    }

    /** The tree of the view. */
    public static JSONObject getDictionaryOfView(View view) throws JSONException {
        return tree(view, null);
    }

    /** The tree of the root view, with the clicked view marked "is_interacted". */
    public static JSONObject getDictionaryOfView(View rootView, View clickedView) throws JSONException {
        return tree(rootView, clickedView);
    }

    private static JSONObject tree(View view, View clicked) throws JSONException {
        JSONObject node = new JSONObject();
        node.put("classname", view.getClass().getSimpleName());
        node.put("id", view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            node.put("text", text.getText().toString());
            int variation = text.getInputType() & InputType.TYPE_MASK_VARIATION;
            node.put("is_password", variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        if (view == clicked) {
            node.put("is_interacted", true);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            JSONArray children = new JSONArray();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.put(tree(group.getChildAt(i), clicked));
            }
            node.put("childviews", children);
        }
        return node;
    }
}
