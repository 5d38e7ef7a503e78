/*
 * Binds the mine screen layout, whose root holds a single RecyclerView, to typed fields. Either
 * inflate overload reaches bind. bind looks up the list by id, wraps it with the root in a new
 * instance, and throws a NullPointerException naming the id if the list is absent.
 */
package cn.com.dratavo.b_module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_mine.R;

/**
 * 我的
 */
public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyMine;

    private FragmentMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyMine) {
        this.rootView = rootView;
        this.recyMine = recyMine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root rather than the parent;
        // attaching by hand below keeps bind pointed at the layout's own root.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // A true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which names it in the error below.
        int id;
        missingId: {
            id = R.id.recy_mine;
            RecyclerView recyMine = rootView.findViewById(id);
            if (recyMine == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new FragmentMineBinding((ConstraintLayout) rootView, recyMine);
        }
        // The id still holds the one that failed, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
