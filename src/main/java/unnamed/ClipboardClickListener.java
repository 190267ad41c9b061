package unnamed;

import android.content.Context;
import android.view.View;

import com.calrorix.sms.model.TedKV;

import java.util.regex.Pattern;

public final class ClipboardClickListener implements View.OnClickListener {
  public final TrainActionAdapter.KeyValueViewHolder viewHolder;
  public final TrainActionAdapter key;
  public final TedKV type;
  
  public ClipboardClickListener(final TrainActionAdapter.KeyValueViewHolder viewHolder, final TrainActionAdapter key, final TedKV type) {
    this.viewHolder = viewHolder;
    this.key = key;
    this.type = type;
  }
  
  @Override
  public final void onClick(final View view) {
    final TedKV type = this.type;
    final Context context = viewHolder.getValueView().getContext();
    String value1 = type.value;
    // Remove Chinese characters, then trim leading and trailing whitespace
    final Pattern compile = Pattern.compile("[\\u4e00-\\u9fa5]");
    value1 = compile.matcher(value1).replaceAll("");
    // Trimming comes after removal so spaces next to the removed characters go too: "码 123456"
    // becomes "123456". Plain \s matches ASCII whitespace only.
    final Pattern leading = Pattern.compile("^\\s+");
    value1 = leading.matcher(value1).replaceAll("");
    final Pattern trailing = Pattern.compile("\\s+$");
    value1 = trailing.matcher(value1).replaceAll("");
    SmsCodeHelper.INSTANCE.sendCode(context, value1);
  }
}
