// Stand-in for PswText (rokudol.com.pswtext), the fixed-length password view.
// A 6-digit field showing dots that reports the password once the sixth digit is in.
package rokudol.com.pswtext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class PswText extends AppCompatEditText {
    /**
     * Fixed at six here, while the library's PswText takes its length from an XML attribute.
     */
    private static final int LENGTH = 6;
    private InputCallBack callBack;

    public interface InputCallBack {
        void onInputFinish(String psw);
    }

    public PswText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && callBack != null) callBack.onInputFinish(s.toString());
            }
        });
    }

    public void setInputCallBack(InputCallBack callBack) {
        this.callBack = callBack;
    }

    public void clearPsw() {
        setText("");
    }
}
