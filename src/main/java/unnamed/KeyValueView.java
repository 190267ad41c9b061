package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.plugin.databinding.KeyValueItemBinding;

/**
 * One row of a card's key-value list (key_value_item): the key, its value and the copy icon.
 * The rows are built ahead by the "KeyValue" card provider.
 */
public final class KeyValueView extends FrameLayout {
    public final KeyValueItemBinding binding;

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = KeyValueItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public AppCompatTextView getKey() {
        return binding.titleView;
    }

    public AppCompatTextView getValue() {
        return binding.value;
    }

    public ImageView getCopy() {
        return binding.copy;
    }
}
