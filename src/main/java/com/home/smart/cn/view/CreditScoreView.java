/*
 * Draws a 300-degree gauge split into five grey parts, with white ticks between parts, labels
 * around the ring, a shaded inner circle, a triangular pointer, centre text, and a coloured
 * highlight over the current part. setCurScore turns a score into the current part, the pointer
 * angle, a colour theme and a description, then calls invalidate. onDraw reads those fields
 * together with the radius and oval that onSizeChanged computes from the view size. The paints are
 * shared and changed from one drawing step to the next, so the order of steps in onDraw and within
 * each draw method matters.
 */
package com.home.smart.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CreditScoreView extends View {
    private int defaultSize;

    /**
     * 默认线宽
     */
    private int mStrokeWidth;

    /**
     * 圆弧的矩形
     */
    private RectF mOvalRect;

    /**
     * 默认长度
     */
    private int width;

    /**
     * 默认高度
     */
    private int height;

    /**
     * 圆心
     */
    private int center;

    /**
     * 开始角度
     */
    private int mStartAngle;

    /**
     * 结束角度
     */
    private int mEndAngle;

    /**
     * 每部分的角度
     */
    private int mPerAngle;

    /**
     * 几部分
     */
    private int mPartNum;

    /**
     * 当前在哪一部分,0 - mPartNum-1
     */
    private int mCurPart;

    /**
     * 圆弧的半径
     */
    private int radius;

    /**
     * 内圆的半径
     */
    private int mInnerRadius;

    /**
     * 默认间隔
     */
    private int defaultPadding;

    /**
     * 刻度的宽度
     */
    private int mCalibrationWidth;

    /**
     * 每隔多少个角度显示刻度
     */
    private int mCalibrationAngle;

    /**
     * 指针开始角度
     */
    private int mPointerStartAngle = -150;

    /**
     * Grey colour for each part of the ring, in order from the gauge start. Its length sets
     * mPartNum and therefore mPerAngle.
     */
    private int[] mArcColorList;

    /**
     * 里外圆环间距
     */
    private int mInnerCirclePadding;

    /**
     * 内圆环颜色
     */
    private int mInnerCircleStrokeColor;

    /**
     * 内圆环阴影半径，默认和外arc阴影半径一样，设置成一样的
     */
    private int mInnerCircleShadowRadius;

    /**
     * 内圆环阴影向下平移
     */
    private int mInnerCircleShadowDy;

    /**
     * 内圆环阴影颜色
     */
    private int mInnerCircleShadowColor;

    /**
     * 内圆环线宽
     */
    private int mInnerCircleStrokeWidth;

    /**
     * 圆环渐变起始色
     */
    private int mInnerCircleStartColor;

    /**
     * 圆环渐变终止色
     */
    private int mInnerCircleEndColor;

    /**
     * Shared by drawArc and drawSelectArc. Its colour and stroke cap change during each frame, and
     * drawSelectArc depends on the BUTT cap that drawArc leaves set.
     */
    private Paint mOutArcPaint;

    private Paint mCalibrationPaint;

    /**
     * 刻度文字的大小
     */
    private int mCalibrationTextSize;

    /**
     * 刻度文字画笔
     */
    private Paint mCalibrationTextPaint;

    /**
     * 刻度文字与圆环间隔
     */
    private int mCalibrationTextMargin;

    /**
     * Eleven labels drawn 30 degrees apart across the 300-degree sweep. The numbers land on the
     * part boundaries and each level name lands on the middle of its 60-degree part.
     */
    private String[] mCalibrationTexts = {"0",
            "优", "35",
            "良", "75",
            "轻度污染", "115",
            "中度污染", "150",
            "重度污染", "250"};

    /**
     * Used three times per frame by drawInnerArc, which resets its style, shader and shadow before
     * each circle.
     */
    private Paint mInnerCirclePaint;

    /**
     * 被选中的圆弧颜色开始
     */
    private int mSelectArcStartColor;

    /**
     * 被选中的圆弧颜色结束
     */
    private int mSelectArcEndColor;

    /**
     * 被选中的圆弧阴影颜色
     */
    private int mSelectShadowColor;

    /**
     * 被选中的圆弧阴影
     */
    private int mSelectShadowRadius;

    /**
     * 指针颜色起始
     */
    private int mPointerStartColor;

    /**
     * 指针颜色结束
     */
    private int mPointerEndColor;

    /**
     * 指针宽度
     */
    private int mPointerWidth;

    /**
     * 指针上部分阴影长度
     */
    private int mPointerShadowRadius;

    /**
     * 指针阴影左右偏移
     */
    private int mPointerShadowDx;

    /**
     * 指针阴影上下偏移
     */
    private int mPointerShadowDy;

    private String mScoreText = "0";

    private int scoreTextSize;
    private int scoreColor;

    private String mDescribeText = "等级";
    private int mDescribeTextSize;
    /**
     * 描述距离分值的间累
     */
    private int mDescribeMarginTop;

    /**
     * 描述距离更新时间的间距
     */
    private int mDescribeMarginBottom;

    private int mDescribeColor;

    private Paint mCenterTextPaint;

    private String mUpdateTimeText = "污染等级";
    private int updateTimeTextSize;
    private int updateTimeColor;


    /**
     * 画选中部分的圆弧
     */
    private Paint mSelectArcPaint;


    /**
     * Pointer rotation in degrees, clockwise from 12 o'clock. The starting value -150 puts the
     * pointer at the gauge start.
     */
    private float mCurAngle = -150;


    private int mCurScore;

    /**
     * Indexed by mCurPart, so it needs one entry for each of the mPartNum parts.
     */
    private String[] mDescribeTexts = new String[]{"优", "良", "轻度污染", "中度污染", "重度污染"};

    /**
     * Both shorter constructors pass to the three-argument one, so init runs once for every
     * construction path.
     */
    public CreditScoreView(Context context) {
        this(context, null);
    }

    public CreditScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Sets fixed sizes, default colours and paints. dp2px and sp2px need the view's resources, so
     * this runs after super.
     */
    private void init(Context context) {
        // The shadow layers set on the arc, circle and pointer paints are drawn on shapes through
        // this software layer.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //添加上灰色渐变颜色
        mArcColorList = new int[]{Color.parseColor("#F9F9F9"),
                Color.parseColor("#F6F6F6"),
                Color.parseColor("#F4F4F4"),
                Color.parseColor("#F1F1F1"),
                Color.parseColor("#EFEFEF")};

        defaultSize = dp2px(250);


        mStrokeWidth = dp2px(20);
        // drawArc measures degrees clockwise from 3 o'clock. -240 is the same direction as 120
        // (lower left) and 60 is lower right, which gives a 300-degree sweep with a 60-degree gap
        // centred on 6 o'clock.
        mStartAngle = -240;
        mEndAngle = 60;
        mCalibrationAngle = 2;
        mCalibrationWidth = dp2px(1);
        defaultPadding = dp2px(23);

        mInnerCircleStrokeWidth = dp2px(0.5f);
        mInnerCirclePadding = dp2px(16);

        mPointerWidth = dp2px(6);
        mDescribeMarginTop = dp2px(5);
        mDescribeMarginBottom = dp2px(3);

        mCalibrationTextMargin = dp2px(13);
        mSelectShadowRadius = dp2px(3);

        mInnerCircleShadowRadius = dp2px(3);
        mInnerCircleShadowDy = dp2px(2);

        mPointerShadowRadius = dp2px(1.5f);
        mPointerShadowDx = dp2px(-1f);
        mPointerShadowDy = dp2px(0.7f);


        mInnerCircleStrokeColor = Color.parseColor("#C3DFF1");
        scoreColor = Color.parseColor("#FF5A1F");
        mDescribeColor = Color.parseColor("#FF5A1F");
        updateTimeColor = Color.parseColor("#999999");
        // The highlight, pointer and inner-circle colours keep these defaults until the first
        // setCurScore call. Fields that are never assigned here stay 0, which is fully
        // transparent.
        mSelectArcStartColor = Color.BLUE;

        mPartNum = mArcColorList.length;
        mCurPart = 0;
        // Integer division. With five colours, (60 - -240) / 5 = 60 exactly. With seven colours it
        // would be 300 / 7 = 42, and 6 degrees of the sweep would be left undrawn.
        mPerAngle = (mEndAngle - mStartAngle) / mPartNum;
        // Semi-transparent black, used by drawSelectArc as the highlight's glow.
        mSelectShadowColor = Color.parseColor("#6f000000");


        mOutArcPaint = new Paint();
        mOutArcPaint.setColor(Color.BLUE);
        mOutArcPaint.setStrokeWidth(mStrokeWidth);
        mOutArcPaint.setAntiAlias(true);        //抗锯齿
        mOutArcPaint.setStyle(Paint.Style.STROKE);

        mCalibrationPaint = new Paint();
        mCalibrationPaint.setColor(Color.WHITE);
        mCalibrationPaint.setStrokeWidth(mCalibrationWidth);
        mCalibrationPaint.setAntiAlias(true);        //抗锯齿
        mCalibrationPaint.setStyle(Paint.Style.STROKE);

        mCalibrationTextPaint = new Paint();
        mCalibrationTextPaint.setAntiAlias(true);
        mCalibrationTextPaint.setColor(Color.parseColor("#CCCCCC"));
        mCalibrationTextSize = sp2px(10);
        mCalibrationTextPaint.setTextAlign(Paint.Align.CENTER);
        mCalibrationTextPaint.setTextSize(mCalibrationTextSize);

        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(mInnerCircleStrokeColor);
        mInnerCirclePaint.setStrokeWidth(mInnerCircleStrokeWidth);
        mInnerCirclePaint.setAntiAlias(true);        //抗锯齿
        mInnerCirclePaint.setStyle(Paint.Style.FILL);


        mPointerPaint = new Paint();
        mPointerPaint.setAntiAlias(true);        //抗锯齿
        mPointerPaint.setStyle(Paint.Style.FILL);


        scoreTextSize = sp2px(18);
        mDescribeTextSize = sp2px(18);
        updateTimeTextSize = sp2px(10);

        mCenterTextPaint = new Paint();
        mCenterTextPaint.setAntiAlias(true);
        mCenterTextPaint.setTextSize(scoreTextSize);


        mSelectArcPaint = new Paint();
        mSelectArcPaint.setColor(mSelectArcStartColor);
        mSelectArcPaint.setStrokeWidth(mStrokeWidth);
        mSelectArcPaint.setAntiAlias(true);        //抗锯齿
        mSelectArcPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * Runs before the first onDraw, and every draw method reads the geometry set here. Example at
     * density 1 with a size of 250: radius = 125 - 20 - 23 = 82, and mInnerRadius = 82 - 16 = 66.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // radius is the inner edge of the outer ring, so the ring stroke covers radius to radius +
        // mStrokeWidth. drawCalibration's ticks use exactly this span.
        this.radius = w / 2 - mStrokeWidth - defaultPadding;
        mInnerRadius = radius - mInnerCirclePadding;

        //为了不溢出,才减去线宽
        int strokeWidth = mStrokeWidth / 2;
        // Insetting by half the stroke keeps the stroke inside the view. With the example above
        // the rect runs from 33 to 217, an arc radius of 92, so the stroke spans 82 to 102. radius
        // comes from w alone, so ticks, labels and the inner circle line up with this oval only
        // when w equals h.
        mOvalRect = new RectF(0 + strokeWidth + defaultPadding, 0 +
                strokeWidth + defaultPadding, width - strokeWidth - defaultPadding, height - strokeWidth - defaultPadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resolves the 250dp default against the parent's constraint.
        int widthWidth = resolveMeasure(widthMeasureSpec, defaultSize);
        int heightHeight = resolveMeasure(widthMeasureSpec, defaultSize);
        setMeasuredDimension(widthWidth, heightHeight);
    }

    /**
     * Layers are painted in call order. The highlight is drawn last so it covers the grey part
     * beneath it, and the pointer and centre text sit on top of the inner circle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArc(canvas);

        drawCalibration(canvas);

        drawText(canvas);

        drawInnerArc(canvas);

        drawPointer(canvas);

        drawCenterText(canvas);

        drawSelectArc(canvas);
    }


    /**
     * 画各个角度的标检文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        canvas.save();

        // Each loop pass rotates by a further 30 degrees before drawing. The first label therefore
        // sits at -150 and the eleventh at +150 from 12 o'clock, the same range the pointer
        // covers.
        canvas.rotate(-180, width / 2, height / 2);

        for (int i = 0; i < mCalibrationTexts.length; i++) {
            String str = mCalibrationTexts[i];
            canvas.rotate(30, width / 2, height / 2);
            float textWidth = mCalibrationTextPaint.measureText(str);
            // The baseline sits mCalibrationTextMargin above the outer edge of the ring at 12
            // o'clock. The canvas rotation carries it around the ring.
            int dstY = height / 2 - radius - mStrokeWidth - mCalibrationTextMargin;
            canvas.drawText(str, width / 2, dstY,
                    mCalibrationTextPaint);
        }
        // Undoes the accumulated rotations so the later draw steps are not rotated.
        canvas.restore();
    }

    /**
     * 画刻度
     */
    private void drawCalibration(Canvas canvas) {
        canvas.save();
        // With the origin at the centre, a line along positive y points to 6 o'clock. Rotating it
        // 30 degrees clockwise puts it at the gauge start, 120 degrees in drawArc's terms.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(30);

        // Runs mPartNum - 1 times, so only the inner boundaries get a tick. With 60-degree parts
        // the ticks fall at 180, 240, 300 and 0 degrees in drawArc's terms.
        for (int i = 1; i < mPartNum; i++) {
            canvas.rotate(mPerAngle);
            canvas.drawLine(0, radius + mStrokeWidth, 0, radius, mCalibrationPaint);
        }
        canvas.restore();
    }

    /**
     * 画外部圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        //画起始位置的圆弧
        mOutArcPaint.setColor(mArcColorList[0]);
        // The two end parts are drawn first with round caps, so the ring's two outer ends appear
        // rounded.
        mOutArcPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(mOvalRect, mStartAngle, mPerAngle, false, mOutArcPaint);

        mOutArcPaint.setColor(mArcColorList[mArcColorList.length - 1]);
        // A negative sweep draws the last part backwards from the end angle, so the round cap
        // lands on the outer end.
        canvas.drawArc(mOvalRect, mEndAngle, -mPerAngle, false, mOutArcPaint);
        // The loop redraws every part with butt caps. This covers the half-stroke overhang that
        // each round cap leaves on the inner end of its part, so neighbouring parts meet flush.
        // The caps have to be drawn before the loop for this to work.
        mOutArcPaint.setStrokeCap(Paint.Cap.BUTT);

        for (int i = 0; i < mArcColorList.length; i++) {
            int color = mArcColorList[i];
            mOutArcPaint.setColor(color);
            canvas.drawArc(mOvalRect, mStartAngle + mPerAngle * i, mPerAngle, false, mOutArcPaint);
        }
    }


    private Paint mPointerPaint;

    /**
     * 画内部空心圆弧
     *
     * @param canvas
     */
    private void drawInnerArc(Canvas canvas) {
        //画内部圆的阴影
        mInnerCirclePaint.setShadowLayer(mInnerCircleShadowRadius, 0, mInnerCircleShadowDy,
                mInnerCircleShadowColor);
        // Resets the style, because the previous frame ended this paint with STROKE.
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2, height / 2, mInnerRadius, mInnerCirclePaint);


        // Cleared so the gradient fill and the outline do not cast a second shadow.
        mInnerCirclePaint.clearShadowLayer();
        // A vertical gradient from the top of the inner circle to its bottom.
        LinearGradient gradient = new LinearGradient(0, height / 2 - mInnerRadius,
                0, height / 2 + mInnerRadius, new int[]{mInnerCircleStartColor,
                mInnerCircleEndColor}, null, Shader.TileMode.REPEAT);
        mInnerCirclePaint.setShader(gradient);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, mInnerRadius, mInnerCirclePaint);

        // The shader is removed so the outline uses the solid mInnerCircleStrokeColor.
        mInnerCirclePaint.setShader(null);
        mInnerCirclePaint.setStyle(Paint.Style.STROKE);
        mInnerCirclePaint.setColor(mInnerCircleStrokeColor);
        canvas.drawCircle(width / 2, height / 2, mInnerRadius, mInnerCirclePaint);
    }

    /**
     * 画实心三角形
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        canvas.save();

        //以画布的中心为原点，旋转画布
        canvas.rotate(mCurAngle, width / 2, height / 2);
        //三角形边
        double diagonal = Math.sqrt(2) * mPointerWidth;
        //实例化路径
        Path path = new Path();
        //指定第一个点
        path.moveTo((float) (width / 2),
                (float) (height / 2 - mInnerRadius - mInnerCircleStrokeWidth - diagonal / 2.0 - 2));
        //移动至第二个点
        path.lineTo((float) (width / 2 - diagonal / 2),
                (float) (height / 2 - mInnerRadius - mInnerCircleStrokeWidth - 2));
        //移动至第三个点
        path.lineTo((float) (width / 2 + diagonal / 2),
                (float) (height / 2 - mInnerRadius - mInnerCircleStrokeWidth - 2));
        //封闭路径
        path.close();

        // The gradient runs from the tip down to the base, so the colour changes along the
        // pointer's length.
        LinearGradient gradient = new LinearGradient((float) (width / 2), (float) (height / 2 - mInnerRadius - mInnerCircleStrokeWidth - diagonal / 2.0 - 2),
                (float) (width / 2), (float) (height / 2 - mInnerRadius - mInnerCircleStrokeWidth - 2),
                new int[]{mPointerStartColor,
                        mPointerEndColor}, null, Shader.TileMode.REPEAT);
        mPointerPaint.setShader(gradient);

        mPointerPaint.setShadowLayer(mPointerShadowRadius, mPointerShadowDx, mPointerShadowDy,
                Color.parseColor("#f0000000"));

        canvas.drawPath(path, mPointerPaint);

        // restore drops the rotation, so drawCenterText and drawSelectArc draw unrotated.
        canvas.restore();
    }

    /**
     * 画中间文字
     */
    private void drawCenterText(Canvas canvas) {
        // Each text is measured at its own size so the block height can be summed in recHeight.
        Rect scoreRect = new Rect();
        Rect describeRect = new Rect();
        Rect updateTimeRect = new Rect();

        mCenterTextPaint.setTextSize(scoreTextSize);
        mCenterTextPaint.getTextBounds(mScoreText, 0, mScoreText.length(), scoreRect);

        mCenterTextPaint.setTextSize(mDescribeTextSize);
        mCenterTextPaint.getTextBounds(mDescribeText, 0, mDescribeText.length(), describeRect);

        mCenterTextPaint.setTextSize(updateTimeTextSize);
        mCenterTextPaint.getTextBounds(mUpdateTimeText, 0, mUpdateTimeText.length(), updateTimeRect);


        int recHeight = scoreRect.height() + describeRect.height() + updateTimeRect.height() + mDescribeMarginTop + mDescribeMarginBottom;

        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);

        mCenterTextPaint.setColor(updateTimeColor);
        // This baseline sits at the bottom of the text block, centred vertically on the view's
        // centre.
        canvas.drawText(mUpdateTimeText, width / 2, height / 2 + recHeight / 2, mCenterTextPaint);

        mCenterTextPaint.setColor(mDescribeColor);
        mCenterTextPaint.setTextSize(mDescribeTextSize);

        mCenterTextPaint.setColor(scoreColor);
        mCenterTextPaint.setFakeBoldText(true);
        mCenterTextPaint.setTextSize(scoreTextSize);
        // The describe text is lifted above the bottom line by the heights of both texts and both
        // margins. This paint keeps fake bold and scoreTextSize into later frames.
        canvas.drawText(mDescribeText, width / 2, height / 2 + recHeight / 2 - updateTimeRect.height() - describeRect.height() - mDescribeMarginBottom - mDescribeMarginTop, mCenterTextPaint);

    }

    private void drawSelectArc(Canvas canvas) {
        // A SweepGradient varies the colour with the angle around the centre, starting at 3
        // o'clock, so the part's colour shifts along its length.
        SweepGradient gradient = new SweepGradient(width / 2, height / 2, mSelectArcStartColor, mSelectArcEndColor);
        mSelectArcPaint.setShader(gradient);

        mSelectArcPaint.setShadowLayer(mSelectShadowRadius, 0f, 0f, mSelectShadowColor);


        // Only the two end parts use a round cap. Each branch then redraws the neighbouring part
        // with mOutArcPaint, which still has the BUTT cap from drawArc, so the cap's overhang into
        // that part is hidden.
        if (mCurPart == 0) {
            mSelectArcPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(mOvalRect, mStartAngle, mPerAngle, false, mSelectArcPaint);

            mOutArcPaint.setColor(mArcColorList[1]);
            canvas.drawArc(mOvalRect, mStartAngle + mPerAngle, mPerAngle, false, mOutArcPaint);
        } else if (mCurPart == mPartNum - 1) {

            mSelectArcPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(mOvalRect, mEndAngle, -mPerAngle, false, mSelectArcPaint);


            mOutArcPaint.setColor(mArcColorList[mArcColorList.length - 1]);
            canvas.drawArc(mOvalRect, mEndAngle - mPerAngle, -mPerAngle, false, mOutArcPaint);
        } else {
            // Middle parts use butt caps, so they fill exactly the span between two ticks.
            mSelectArcPaint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(mOvalRect, mStartAngle + mCurPart * mPerAngle, mPerAngle, false, mSelectArcPaint);
        }
    }

    /**
     * Applies a MeasureSpec to a default size. With a default of 250: AT_MOST 300 gives 250,
     * AT_MOST 200 gives 200, EXACTLY 300 gives 300, and UNSPECIFIED gives 250.
     */
    public int resolveMeasure(int measureSpec, int defaultSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }


    /**
     * Sets every score-dependent field read by the draw methods: the texts, mCurPart, mCurAngle
     * and the colours used by drawInnerArc, drawPointer and drawSelectArc. Each range boundary is
     * inclusive at its lower end, so a score of 35 falls in part 1 and 150 falls in part 4.
     */
    public void setCurScore(int curScore) {
        mCurScore = curScore;
        mScoreText = String.valueOf(curScore);
        float addAngle = 0;
        // Each range maps its score offset onto one part of mPerAngle degrees. Scores below 0 fall
        // into the last branch and give a negative addAngle, and scores above 250 hold the pointer
        // at the end of the arc.
        if (curScore >= 0 && curScore < 35) {
            mCurPart = 0;
            // Part 0 spans 35 points, so 35 maps to the full part. Later parts divide by their own
            // span, so their pointer reaches the end of the segment where the next range starts.
            addAngle = mPerAngle / 35f * curScore;

            scoreColor = Color.parseColor("#FF5A1F");
            mDescribeColor = Color.parseColor("#FF5A1F");
            mInnerCircleStrokeColor = Color.parseColor("#FF5A50");
            mInnerCircleShadowColor = Color.parseColor("#30FF5A50");
            mInnerCircleStartColor = Color.parseColor("#FFFFFF");
            mInnerCircleEndColor = Color.parseColor("#FFFBFA");

            mSelectArcStartColor = Color.parseColor("#FE4A53");
            mSelectArcEndColor = Color.parseColor("#FF694D");

            mPointerStartColor = Color.parseColor("#FF694D");
            mPointerEndColor = Color.parseColor("#FE4A53");
        } else if (curScore >= 35 && curScore < 75) {
            mCurPart = 1;
            addAngle = mPerAngle / 40f * (curScore - 35);

            scoreColor = Color.parseColor("#FF5A1F");
            mDescribeColor = Color.parseColor("#FF5A1F");
            mInnerCircleStrokeColor = Color.parseColor("#FF5A50");
            mInnerCircleShadowColor = Color.parseColor("#30FF5A50");
            mInnerCircleStartColor = Color.parseColor("#FFFFFF");
            mInnerCircleEndColor = Color.parseColor("#FFFBFA");

            mSelectArcStartColor = Color.parseColor("#FD8F1F");
            mSelectArcEndColor = Color.parseColor("#FF6916");

            mPointerStartColor = Color.parseColor("#FF694D");
            mPointerEndColor = Color.parseColor("#FE4A53");
        } else if (curScore >= 75 && curScore < 115) {
            mCurPart = 2;
            addAngle = mPerAngle / 40f * (curScore - 75);

            scoreColor = Color.parseColor("#0078FF");
            mDescribeColor = Color.parseColor("#0078FF");
            mInnerCircleStrokeColor = Color.parseColor("#C3DFF1");
            mInnerCircleShadowColor = Color.parseColor("#60C3DFF1");
            mInnerCircleStartColor = Color.parseColor("#FFFFFF");
            mInnerCircleEndColor = Color.parseColor("#F8FCFF");

            mSelectArcStartColor = Color.parseColor("#00B0FF");
            mSelectArcEndColor = Color.parseColor("#0078FF");

            mPointerStartColor = Color.parseColor("#00B0FF");
            mPointerEndColor = Color.parseColor("#0078FF");
        } else if (curScore >= 115 && curScore < 150) {
            mCurPart = 3;
            addAngle = mPerAngle / 35f * (curScore - 115);

            scoreColor = Color.parseColor("#0078FF");
            mDescribeColor = Color.parseColor("#0078FF");
            mInnerCircleStrokeColor = Color.parseColor("#C3DFF1");
            mInnerCircleShadowColor = Color.parseColor("#60C3DFF1");
            mInnerCircleStartColor = Color.parseColor("#FFFFFF");
            mInnerCircleEndColor = Color.parseColor("#F8FCFF");

            mSelectArcStartColor = Color.parseColor("#00B0FF");
            mSelectArcEndColor = Color.parseColor("#0078FF");

            mPointerStartColor = Color.parseColor("#00B0FF");
            mPointerEndColor = Color.parseColor("#0078FF");
        } else {
            mCurPart = 4;
            // Part 4 spreads 100 points over 60 degrees. Example: 200 gives 60 / 100 * 50 = 30, so
            // mCurAngle = -150 + 240 + 30 = 120. A score of 300 is clamped to 250, which gives
            // addAngle 60 and an angle of 150, the end of the labels.
            addAngle = mPerAngle / 100f * (Math.min(curScore, 250) - 150);

            scoreColor = Color.parseColor("#0078FF");
            mDescribeColor = Color.parseColor("#0078FF");
            mInnerCircleStrokeColor = Color.parseColor("#C3DFF1");
            mInnerCircleShadowColor = Color.parseColor("#60C3DFF1");
            mInnerCircleStartColor = Color.parseColor("#FFFFFF");
            mInnerCircleEndColor = Color.parseColor("#F8FCFF");

            mSelectArcStartColor = Color.parseColor("#00B0FF");
            mSelectArcEndColor = Color.parseColor("#0078FF");

            mPointerStartColor = Color.parseColor("#00B0FF");
            mPointerEndColor = Color.parseColor("#0078FF");
        }


        // Pointer angle = start of the current part plus the offset inside it. Example: mPerAngle
        // is (60 - -240) / 5 = 60; a score of 50 falls in part 1 with addAngle 60/40*15 = 22.5, so
        // mCurAngle = -150 + 60 + 22.5 = -67.5. The pointer is drawn at 12 o'clock and rotated by this,
        // so -150 lines up with the gauge start at -240 in drawArc's coordinates (drawArc measures
        // from 3 o'clock, 90 degrees apart).
        mCurAngle = mPointerStartAngle + mCurPart * mPerAngle + addAngle;
        mDescribeText = mDescribeTexts[mCurPart];

        // Schedules onDraw, which reads the fields set above.
        invalidate();
    }

    /**
     * The cast truncates toward zero. Example: 0.5dp at density 1.5 is 0.75, which gives 0, and
     * -1dp at density 1.5 is -1.5, which gives -1.
     */
    public int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Uses the scaled density, so the result also follows the user's font-size setting.
     */
    public int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                getResources().getDisplayMetrics());
    }
}
