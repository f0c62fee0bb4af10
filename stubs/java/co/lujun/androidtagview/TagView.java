// Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), written for this app's callers: one rounded tag.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A text in a rounded box with its own border, background and text colours. */
public class TagView extends TextView {

    /**
     * This stub calls only onTagClick and onTagLongClick and never calls onSelectedTagDrag or
     * onTagCrossClick, which the library calls when a selected tag is dragged or a tag's cross is
     * tapped.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final GradientDrawable background = new GradientDrawable();
    private final int borderWidth;
    private OnTagClickListener listener;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = dp(10);
        setPadding(padding, dp(5), padding, dp(5));
        borderWidth = Math.max(1, dp(1));
        background.setCornerRadius(dp(15));
        setBackground(background);
        setTagBorderColor(0x88F44336);
        setTagBackgroundColor(0x33F44336);
        setTagTextColor(0xFF666666);
        setOnClickListener(v -> {
            if (listener != null) listener.onTagClick(position(), getText().toString());
        });
        setOnLongClickListener(v -> {
            if (listener != null) listener.onTagLongClick(position(), getText().toString());
            return listener != null;
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int position() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).indexOfChild(this) : -1;
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTagBorderColor(int color) {
        background.setStroke(borderWidth, color);
    }

    public void setTagBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }
}
