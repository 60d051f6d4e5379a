/*
 * A scrollable editor that keeps text boxes and image blocks as children of one vertical
 * LinearLayout, in document order. insertImage decodes a scaled bitmap and places it at the cursor
 * of the last focused text box, splitting that box when the cursor is mid-text. Pressing delete at
 * the start of a box removes an image directly above it, or merges the box into a text box above
 * it. getContentData reads the children back in order as EditData items. Additions and removals
 * animate through a shared LayoutTransition, which is switched off briefly while text boxes are
 * added or merged.
 */
package com.global.motortravel.view.richtext;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.EditData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑控件
 */
@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ScrollView {
    private LayoutInflater inflater;
    private LayoutTransition layoutTransition;
    /*布局容器*/
    private LinearLayout container;
    /*删除键的监听器*/
    private OnKeyListener keyListener;
    /*点击View的监听器*/
    private OnClickListener clickListener;
    /*焦点监听*/
    private OnFocusChangeListener focusListener;
    /*上次操作的EditText*/
    private EditText focusedEditText;
    /*下一个View的tag值*/
    private int tagCounter = 1;
    /*10dp对应的像素值*/
    private int padding = 0;
    /*保存删除的view的索引*/
    private int removedIndex = 0;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        /*一开始新建一个布局容器和一个输入框*/
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        /* 为容器设置白色背景 */
        container.setBackgroundColor(Color.WHITE);
        initLayoutTransition();
        /*添加到scrollView*/
        this.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                /*软键盘的删除键*/
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    /*合并删除删除点到上一个的内容*/
                    mergeWithPrevious(edit);
                }
                // Returning false leaves the key unconsumed, so the EditText's own delete handling
                // still runs; mergeWithPrevious changes anything only when the cursor is at
                // position 0.
                return false;
            }
        };

        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is cast to sit directly inside the image's RelativeLayout, and
                // that layout is the container child to remove.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                removeImageView(parentView);
            }
        };

        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*纪录当前获得焦点的edittext*/
                    focusedEditText = (EditText) v;
                }
            }
        };

        /*填充输入框布局*/
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        padding = dpToPx(10);
        // Only the first box gets the android:hint from the RichText attributes; boxes created
        // later by addTextAt get an empty hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichText);
        String hint = typedArray.getString(R.styleable.RichText_android_hint);
        typedArray.recycle();
        EditText firstEdit = createEditText(hint);
        container.addView(firstEdit, lp);
        focusedEditText = firstEdit;
    }

    /**
     * 处理图片
     *
     * @param realFilePath 需要插入的图片
     * @param reqWidth     图片宽度
     */
    private Bitmap decodeSampledBitmap(String realFilePath, int reqWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realFilePath, opts);
        // The sample size is the width ratio rounded down plus one. An image 3000 px wide with
        // reqWidth 1080 gives 3000 / 1080 + 1 = 3, decoding about 1000 px wide. A file that cannot
        // be read leaves outWidth at -1, so the sample size is 1 and the second decode returns
        // null.
        int sampleSize = opts.outWidth > reqWidth ? opts.outWidth / reqWidth + 1 : 1;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(realFilePath, opts);
    }

    /**
     * 插入一张图片
     */
    private void addImageView(final int position, Bitmap bitmap, String imagePath) {
        final RelativeLayout imageLayout = createImageLayout();
        final DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setImageBitmap(bitmap);
        imageView.setBitmap(bitmap);
        imageView.setAbsolutePath(imagePath);

        // The height keeps the bitmap's aspect ratio at the editor's width. A 1000 x 750 bitmap in
        // a 1080 px editor gets 1080 * 750 / 1000 = 810.
        int imageHeight = getWidth() * bitmap.getHeight() / bitmap.getWidth();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        imageView.setLayoutParams(lp);

        // 延迟添加到容器
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The position is fixed when the call is made. Any text box inserted at the same
                // index in the meantime is pushed down by the image, which places the image before
                // it.
                container.addView(imageLayout, position);
            }
        }, 200);
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     */
    private void addTextAt(int index, String editStr) {
        EditText editText = createEditText("");
        editText.setText(editStr);
        //请求焦点
        editText.requestFocus();
        // The transition is removed so the new box appears without animation, then restored for
        // later changes.
        container.setLayoutTransition(null);
        container.addView(editText, index);
        container.setLayoutTransition(layoutTransition);
    }

    /**
     * 插入图片
     *
     * @param bitmap
     */
    private void insertImageAtCursor(Bitmap bitmap, String absolutePath) {
        String content = focusedEditText.getText().toString();
        //获取光标位置
        int cursorPos = focusedEditText.getSelectionStart();
        String textBeforeCursor = content.substring(0, cursorPos);
        //获取当前View的索引
        int focusedIndex = container.indexOfChild(focusedEditText);
        //如果长度为0，或者光标前的文字为空
        if (content.trim().length() == 0 || textBeforeCursor.length() == 0) {
            //就在获取焦点的view的顶部插入一个图片
            addImageView(focusedIndex, bitmap, absolutePath);
        } else {
            focusedEditText.setText(textBeforeCursor);
            // For "abc def" with the cursor at 3, the box keeps "abc" and the remainder trims to
            // "def". If the box is the only child, "def" is added at index 1 right away. The
            // image, added 200 ms later at index 1, lands between the two boxes.
            String textAfterCursor = content.substring(cursorPos).trim();
            // A new box is added when the focused box is the last child, even if the trimmed
            // remainder is empty, so a text box follows the image. Otherwise a box is added only
            // when there is text to move.
            if ((container.getChildCount() - 1) == focusedIndex || textAfterCursor.length() > 0) {
                addTextAt(focusedIndex + 1, textAfterCursor);
            }
            addImageView(focusedIndex + 1, bitmap, absolutePath);
        }
        hideKeyboard();
    }

    /**
     * 删除图片的点击事件
     */
    private void removeImageView(View view) {
        // Taps during the 300 ms animation of an earlier change are ignored rather than queued.
        if (!layoutTransition.isRunning()) {
            removedIndex = container.indexOfChild(view);
            container.removeView(view);
        }
    }

    /**
     * 处理删除键
     *
     * @param edit
     */
    private void mergeWithPrevious(final EditText edit) {
        //如果删除点为文字最开始的光标
        if (edit.getSelectionStart() == 0) {
            /*获取当前EditText的索引值*/
            int editIndex = container.indexOfChild(edit);
            //找到点击删除键时，焦点EditText的前一个view(可能是EditText也可能是imageView)
            View preView = container.getChildAt(editIndex - 1);
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    //上一个View为图片时，删除该view
                    removeImageView(preView);
                } else if (preView instanceof EditText) {
                    /*将当前EditText和其前一个EditText的文字合并，并将光标移动到上一个EditText*/
                    String currTxt = edit.getText().toString();
                    EditText preEdit = (EditText) preView;
                    String preTxt = preEdit.getText().toString();
                    // The removal of the merged box is not animated, so the text moves up at once.
                    container.setLayoutTransition(null);
                    container.removeView(edit);
                    container.setLayoutTransition(layoutTransition);
                    /*将删除键处的文本转移到上一个控件*/
                    preEdit.setText(preTxt + currTxt);
                    //请求焦点
                    preEdit.requestFocus();
                    // The cursor lands where the two texts join. Merging "cd" into "ab" gives
                    // "abcd" with the cursor at 2.
                    preEdit.setSelection(preTxt.length(), preTxt.length());
                    //记录当前紧邻的控件
                    focusedEditText = preEdit;
                }
            }
        }
    }

    private EditText createEditText(String hint) {
        // Inflated without a parent, so the caller supplies layout params, or the container's
        // defaults apply when none are passed.
        EditText editText = (EditText) inflater.inflate(R.layout.rich_edit_item, null);
        editText.setHint(hint);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    /*生成图片布局*/
    private RelativeLayout createImageLayout() {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview, null);
        imageLayout.setTag(tagCounter++);
        View closeView = imageLayout.findViewById(R.id.image_close);
        // The close button carries the same tag as its image layout.
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(clickListener);
        return imageLayout;
    }

    private void initLayoutTransition() {
        layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                }
            }
        });
        // The 300 ms duration is also how long removeImageView ignores taps after an animated
        // change.
        layoutTransition.setDuration(300);
    }

    /**
     * dp和pixel转换
     *
     * @param dp dp值
     * @return px值
     */
    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath
     */
    public void insertImage(String imagePath) {
        // The bitmap is sampled against the editor's current width, the same width addImageView
        // scales the image to.
        Bitmap bitmap = decodeSampledBitmap(imagePath, getWidth());
        // A file that does not decode as an image is not inserted.
        if (bitmap == null) {
            ToastUtil.showToast(getContext(), R.string.error_obtain_img);
            return;
        }
        insertImageAtCursor(bitmap, imagePath);
    }

    /**
     * 生成图文数据
     *
     * @return 返回图文内容的集合
     */
    public List<EditData> getContentData() {
        List<EditData> dataList = new ArrayList<>();
        int childCount = container.getChildCount();
        // Each child yields one entry in order. A text box fills only inputStr and an image layout
        // fills only imagePath, and empty boxes still produce an entry. An image still waiting on
        // its 200 ms delayed add is not yet a child, so it is not included.
        for (int index = 0; index < childCount; index++) {
            View itemView = container.getChildAt(index);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                itemData.inputStr = ((EditText) itemView).getText().toString();
            } else if (itemView instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) itemView.findViewById(R.id.edit_imageView);
                itemData.imagePath = imageView.getAbsolutePath();
            }
            dataList.add(itemData);
        }
        return dataList;
    }
}
