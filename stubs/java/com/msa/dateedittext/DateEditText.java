// Stands in for the DateEditText library (com.msa.dateedittext), which no registry serves: an
// EditText that, once listen() is called, keeps what is typed in the dd/MM/yyyy form the profile reads.
package com.msa.dateedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DateEditText extends AppCompatEditText {

    private boolean isListening;

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Formats the typed digits as dd/MM/yyyy; later calls do nothing. */
    public void listen() {
        if (isListening) return;
        isListening = true;
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        addTextChangedListener(new TextWatcher() {
            private boolean isFormatting;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                if (isFormatting) return;
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < Math.min(digits.length(), 8); i++) {
                    if (i == 2 || i == 4) formatted.append('/');
                    formatted.append(digits.charAt(i));
                }
                if (formatted.toString().equals(s.toString())) return;
                isFormatting = true;
                s.replace(0, s.length(), formatted);
                isFormatting = false;
            }
        });
    }
}
