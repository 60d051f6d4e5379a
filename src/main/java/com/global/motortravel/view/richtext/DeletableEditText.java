/*
 * An EditText whose input connection turns a soft-keyboard request to delete one character before
 * the cursor into delete key down and up events. Those events reach an OnKeyListener, which
 * RichTextEditor uses to merge text boxes or remove an image when delete is pressed at the start
 * of a box.
 */
package com.global.motortravel.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {
    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection the keyboard gets is wrapped, so the rewriting below applies to all
        // soft-keyboard deletions on this view.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {

        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-character deletion before the cursor is rewritten. With &&, the up event
            // is not sent if the down event fails, and true is returned only if both succeed.
            if (beforeLength == 1 && afterLength == 0) {
                // 以删除键事件代替删除单个字符，使OnKeyListener能收到删除键
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Other requests, such as deleting several characters or text after the cursor, go to
            // the wrapped connection unchanged and produce no key event.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }
}
