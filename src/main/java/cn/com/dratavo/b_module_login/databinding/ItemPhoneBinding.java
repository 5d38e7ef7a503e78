/*
 * Binds one phone-number list row, inflated from the item_phone layout, to typed fields so callers
 * reach the delete icon, number text and divider without further lookups. Both inflate overloads
 * end in bind, which finds each child by id in a fixed order and hands them all to the private
 * constructor. The row's root serves both as getRoot and as rootItemPhone. If a child is absent,
 * bind throws a NullPointerException naming the first id it could not find.
 */
package cn.com.dratavo.b_module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.dratavo.b_module_login.R;

/**
 * 手机号列表
 */
public final class ItemPhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPopIdentifyDelete;

    @NonNull
    public final ConstraintLayout rootItemPhone;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final View viewDivider;

    private ItemPhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgPopIdentifyDelete, @NonNull ConstraintLayout rootItemPhone,
            @NonNull TextView tvPhone, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.imgPopIdentifyDelete = imgPopIdentifyDelete;
        this.rootItemPhone = rootItemPhone;
        this.tvPhone = tvPhone;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new row rather than the parent, while a
        // non-null parent still supplies layout params; attaching by hand afterwards keeps bind
        // working on the row itself.
        View root = inflater.inflate(R.layout.item_phone, parent, false);
        // Passing true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhoneBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which names it in the error below.
        int id;
        missingId: {
            id = R.id.img_pop_identify_delete;
            ImageView imgPopIdentifyDelete = rootView.findViewById(id);
            if (imgPopIdentifyDelete == null) {
                break missingId;
            }

            // No lookup is made here: the root itself is this field, and the cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout rootItemPhone = (ConstraintLayout) rootView;

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ItemPhoneBinding((ConstraintLayout) rootView, imgPopIdentifyDelete,
                    rootItemPhone, tvPhone, viewDivider);
        }
        // getResourceName yields the full package:type/entry name of the id, which makes the error
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
