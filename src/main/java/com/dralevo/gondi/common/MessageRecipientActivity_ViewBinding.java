/*
 * Binds MessageRecipientActivity's recyclerView to the view with id recyclerView, and unbind
 * clears that reference again.
 */
package com.dralevo.gondi.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class MessageRecipientActivity_ViewBinding implements Unbinder {
    private MessageRecipientActivity target;

    @UiThread
    public MessageRecipientActivity_ViewBinding(MessageRecipientActivity target) {
        // With no source view given, the activity's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageRecipientActivity_ViewBinding(MessageRecipientActivity target, View source) {
        this.target = target;

        // Because the view is required, binding fails at once if the layout lacks this id or the
        // view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageRecipientActivity target = this.target;
        // A second unbind throws, since target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
