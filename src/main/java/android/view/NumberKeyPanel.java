package android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class NumberKeyPanel extends Handler
{
    private static final String TAG = "NumberKeyPanel";
    private static boolean LOGD = true;

    // Message.what codes
    private static final int MSG_UI_SHOW           = 0;
    private static final int MSG_POSITION_MOVE     = 1;
    private static final int MSG_CONFIRM_KEY       = 2;
    private static final int MSG_UI_DISPLAY_DURATION = 3;
    private static final int MSG_PRESS_KEY_PROMPT  = 4;


    private static final int POS_DEFAULT        = 0;
    private static final int POS_TOP_LEFT       = 1;
    private static final int POS_TOP_CENTER     = 2;
    private static final int POS_TOP_RIGHT      = 3;
    private static final int POS_BOTTOM_LEFT    = 4;
    private static final int POS_BOTTOM_CENTER  = 5;
    private static final int POS_BOTTOM_RIGHT   = 6;
    private static final int POS_CENTER_LEFT    = 7;
    private static final int POS_CENTER_RIGHT   = 8;

    // prompt 类型
    private static final int PROMPT_ONLY_ONE_RC_GSENSOR_ON = 0;//只有一个遥控器时
    private static final int PROMPT_ONLY_ONE_RC_GSENSOR_OFF = 1;//只有一个遥控器时
    private static final int PROMPT_G1_ON_G2_ON = 2;//有两个遥控器时
    private static final int PROMPT_G1_ON_G2_OFF = 3;
    private static final int PROMPT_G1_OFF_G2_ON = 4;
    private static final int PROMPT_G1_OFF_G2_OFF = 5;
    
    // prompt 文本资源
    private static final int PROMPT_GSENSOR_ON_TEXT = 17040718;
    private static final int PROMPT_GSENSOR_OFF_TEXT = 17040719;
    private static final int PROMPT_G1_ON_G2_ON_TEXT = 17040720;
    private static final int PROMPT_G1_ON_G2_OFF_TEXT = 17040721;
    private static final int PROMPT_G1_OFF_G2_ON_TEXT = 17040722;
    private static final int PROMPT_G1_OFF_G2_OFF_TEXT = 17040723;
    
    
    private static int SCREEN_WIDTH  = 1280;
    private static int SCREEN_HIGHT   = 720;

	private static int PANEL_DISPLAY_DURATION = 15;

    private static final int FOCUS_ITEM_START_POS = 5;
	private static int panelDisplayCount  = 0;

    private int itemTotalNumbers;

    private int itemWidth;     //GridView 单个ItemView宽度
    private int itemHight;     //GridView 单个ItemView高度
    private int focusItemWidth;     //Foucs 的ImageView 单个item宽度
    private int focusItemHight;     //Foucs 的ImageView 单个item高度
    private int focusItemMoveStepH;
    private int focusItemMoveStepV;
    private int focusItemStartPosX;
    private int focusItemStartPosY;
    private int titleHight;   //标题高度
    private int panelWidth;   //panel宽度
    private int panelHight;   //panel高度
    private int panelStartPosX;  //panel起始位置
    private int panelStartPosY;  //panel起始位置

    private int panelNumColumns;
    private int panelNumRows;
    private int panelColumnWidth;
    private int panelVerticalSpacing;
    private int panelHorizontalSpacing;
    private int panelPaddingLeft;  //view 内容与左边的距离
    private int panelPaddingRight; //view 内容与右边的距离
    private int panelPaddingTop;   //view 内容与顶部的距离
    private int panelPaddingBottom; //view 内容与底部的距离
    

    protected Context mContext;
    private GridView mGridView = null; //view 的实体，用于显示图片
    public static ImageView mFocusView;
    public static AbsoluteLayout mAbsoluteLayout; //整个Panel 视图
    public static LinearLayout mPanelLayout;
    public static TextView mPanelText; //panel 标题
    public static WindowManager.LayoutParams params;  
    private static int mCurrentPos = FOCUS_ITEM_START_POS; //ImageView 当前位置
    private WindowManager wm = null;
    public static View mToastView;//用于按退出后的显示
    public static TextView mPromptText;//用于按退出后的显示
	private Timer timer = null;
    
    public Integer[] imgs_selected = { // ImageView 图片
    	17302593,
    	17302595,
    	17302597,
    	17301953,
        
    	17302599,
        17302601,
        17302603,
        17301833,
        
        17302605,
        17302607,
        17302609,
        17302030,
        
        17302591,
        17302028,
        17301815,
        17301714,
        
        17301876,
        17301821,
        17301955,
        17301889
    };
    
    /* Constructor */
    public NumberKeyPanel(Context context)
    {
        mContext = context;
        wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 用于后续按退出后显示
        // The resource ids are raw numbers; 16909341 must be an id inside the layout 17367216 or
        // findViewById returns null and the next line throws.
        mToastView = inflater.inflate(17367216, null);
        mPromptText = (TextView)mToastView.findViewById(16909341);
        mPromptText.setPadding(15, 0, 15, 0);
        mToastView.setVisibility(View.GONE);
        //get the size of device
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHight = dm.heightPixels;
        SCREEN_WIDTH = screenWidth;
        SCREEN_HIGHT = screenHight;
        

        MyAdapter myAdapter = new MyAdapter(mContext);
        // imgs and imgs_selected must have the same length and order, since one mCurrentPos
        // indexes both.
        itemTotalNumbers = myAdapter.imgs.length; 
        Bitmap itemBmp = BitmapFactory.decodeResource(mContext.getResources(), 17302592);
        itemWidth = itemBmp.getWidth();
        itemHight = itemBmp.getHeight();

        Bitmap focusItemBmp = BitmapFactory.decodeResource(mContext.getResources(), 17302593);
        focusItemWidth = focusItemBmp.getWidth();
        focusItemHight = focusItemBmp.getHeight();

        /*设置 Panel 宽度和高度*/
        titleHight        = 0;
        panelNumColumns     = 4;
        // Integer division: items beyond a whole multiple of panelNumColumns would not get a row.
        // With 20 items and 4 columns this gives 5 rows.
        panelNumRows     = itemTotalNumbers / panelNumColumns;
        panelVerticalSpacing  = 2;
        panelColumnWidth = focusItemWidth + 0;
        panelPaddingLeft = 15;
        panelPaddingRight = 15;
		
        if(titleHight != 0)
        {
            panelPaddingTop = 10;//图片与标题之间的间隔
        }
        else
        {
            panelPaddingTop = 18;//顶部间隔
        }
        panelPaddingBottom = 24;//底部间隔
        // The width allows 10 px of gap around each of the 4 columns, i.e. 4 * w + 50.
        panelWidth       = panelNumColumns * panelColumnWidth + (panelNumColumns + 1) * 10;
        panelHight       = titleHight +  panelPaddingTop + panelNumRows * focusItemHight + panelVerticalSpacing * (panelNumRows - 1) + panelPaddingBottom;
        // Spacing = (panelWidth - 4 * w - 30) / 5 = 50 - 30 over 5 = 4 px when panelColumnWidth
        // equals the focus width.
        panelHorizontalSpacing = (panelWidth - panelNumColumns * panelColumnWidth - panelPaddingLeft - panelPaddingRight) / (panelNumColumns + 1);
        focusItemMoveStepH = panelColumnWidth + panelHorizontalSpacing;
        focusItemMoveStepV = itemHight + panelVerticalSpacing;
        // FOCUS_ITEM_START_POS / panelNumColumns is the start row, 5 / 4 = 1. It is used here for
        // X as well, so the X offset is one column step. That matches column 1 of position 5 only
        // because the row and column of 5 are both 1.
        focusItemStartPosX = panelPaddingLeft + (panelColumnWidth - focusItemWidth) / 2 + focusItemMoveStepH * (FOCUS_ITEM_START_POS / panelNumColumns) + panelHorizontalSpacing;

        // The focus image is centred vertically on the smaller item image, so it starts
        // (focusItemHight - itemHight) / 2 above the item's top.
        focusItemStartPosY = titleHight + panelPaddingTop - (focusItemHight - itemHight) / 2 + focusItemMoveStepV * (FOCUS_ITEM_START_POS / panelNumColumns);

        //Panel 的起始位置
        int defaultPadding = 20;
        panelStartPosX = defaultPadding;
        // The default placement is the bottom-left corner with a 20 px margin. SCREEN_HIGHT is the
        // display height read just above, so this must run after that read.
        panelStartPosY = SCREEN_HIGHT - panelHight - defaultPadding;

        /*初始化所有布局       组成关系  
         *                mAbsoluteLayout
         *                                                                   |
         * 		    mPanelLayout                                               mFocusView
         * 		    			|
         * 		    	mPanelText	     mGridView							
         */

        // 布局一（包含Panel 和 ImageView)
        mAbsoluteLayout = new AbsoluteLayout(mContext);
        mAbsoluteLayout.setLayoutDirection(0);
        mAbsoluteLayout.setLayoutParams(new WindowManager.LayoutParams(panelWidth,panelHight));

        // 布局二（包含 Panel 标题和GridView）
        mPanelLayout = new LinearLayout(mContext);
        mPanelLayout.setOrientation(LinearLayout.VERTICAL);
        mPanelLayout.setGravity(Gravity.CENTER);
        mPanelLayout.setBackgroundColor(0xff444444);
		mPanelLayout.setBackgroundResource(17302821);

        // 布局三（Panel 标题）
        mPanelText = new TextView(mContext);
        mPanelText.setText("SoftKeyBoard");
        mPanelText.setHeight(titleHight);
        mPanelText.setTextSize(20);
        mPanelText.setTextColor(0xff222222);
        mPanelText.getPaint().setFakeBoldText(true);
        mPanelText.setPadding(0, 0, 0, 0);
        mPanelText.setGravity(Gravity.BOTTOM|Gravity.CENTER);


        // 布局四（GridView）
        mGridView = new GridView(mContext);
        mGridView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        mGridView.setVerticalSpacing(panelVerticalSpacing);
        mGridView.setHorizontalSpacing(0);
        mGridView.setNumColumns(panelNumColumns);
        mGridView.setColumnWidth(panelColumnWidth);
        mGridView.setPadding(panelPaddingLeft, panelPaddingTop, panelPaddingRight, panelPaddingBottom);
        mGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setAdapter(myAdapter);
        // Grid selection follows the focus index. The grid is made non-focusable below, so it
        // never moves the selection itself.
        mGridView.setSelection(FOCUS_ITEM_START_POS);

        //布局五（Focus ImageView)
        WindowManager.LayoutParams focusViewParams = new WindowManager.LayoutParams();
        focusViewParams.width = focusItemWidth;
        focusViewParams.height = focusItemHight;
        focusViewParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFocusView = new ImageView(mContext);
        // mCurrentPos is static, so a new instance starts from whatever position the last instance
        // left.
        mFocusView.setImageResource(imgs_selected[mCurrentPos]);
        mFocusView.setLayoutParams(focusViewParams);

        /*设置panel位置*/
        params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The panel window neither takes focus nor receives touches, so keys reach it only through
        // postStateChanged, and pointer positions only through isValidPosition.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.windowAnimations = com.android.internal.R.style.Animation_Toast;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = panelWidth;
        params.height = panelHight;
        params.x = panelStartPosX;
        params.y = panelStartPosY;

        /*创建panel*/
        mPanelLayout.addView(mPanelText);
        mPanelLayout.addView(mGridView);
        mGridView.setFocusable(false);
        mAbsoluteLayout.addView(mPanelLayout);
        mAbsoluteLayout.addView(mFocusView);
        mFocusView.setX(focusItemStartPosX);
        mFocusView.setY(focusItemStartPosY);

        // The window is added once and then hidden. Later show and hide calls only toggle
        // visibility and update the layout, and never add the view again.
        wm.addView(mAbsoluteLayout, params);
        mAbsoluteLayout.setVisibility(View.GONE);

        /*duration control*/
        sendEmptyMessageDelayed(MSG_UI_DISPLAY_DURATION, 1000);//一秒间隔后发送

		//use toast
		WindowManager.LayoutParams help = new WindowManager.LayoutParams();
        help.format = PixelFormat.RGBA_8888;
        help.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        help.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        help.windowAnimations = com.android.internal.R.style.Animation_Toast;
        help.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        help.width = WindowManager.LayoutParams.WRAP_CONTENT;
        help.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The prompt's bottom edge sits 50 px above the screen's.
        help.y = 50;
        wm.addView(mToastView, help);
    }

	// 相应系统提示制定消息函数
	public void showPressKeyPrompt(boolean showFlag, int flags)
	{
		// A pending auto-close task is cancelled first. A cancelled Timer cannot be rescheduled,
		// so a new Timer is created for each show.
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}

		if(showFlag)
			{
			Message msg = new Message();
			msg.what = MSG_UP_HELP_TEXT;
			msg.arg1 = flags;
			sendMessage(msg);

			timer = new Timer(); //timer object was destoryed by cancel for first using, so I need to create it.
			// After 5000 ms the timer thread posts MSG_HELP_CLOSE, and the hide itself runs on the
			// handler thread.
			timer.schedule(new MyTimeTask(), 5000); //设定显示帮助信息5秒
		}
		else 
		{//send message to close view
			Message msg = new Message();
			msg.what = MSG_HELP_CLOSE;
			sendMessage(msg);
		}
	}

	/**
	 * These codes sit well above 0..4, so they cannot collide with the panel message codes in
	 * handleMessage.
	 */
	private final int MSG_UP_HELP_TEXT = 10001;
	private final int MSG_HELP_CLOSE	= 10000;
	private class MyTimeTask extends TimerTask
	{
		@Override
		public void run()
		{
			Message msg = new Message();
			msg.what = MSG_HELP_CLOSE;
			sendMessage(msg);
			// The only task is done: end the timer's thread.
			Timer current = timer;
			if (current != null) current.cancel();
		}
	}

	public boolean isPanelOnShow()
	{
		if (LOGD)
	        	Log.d(TAG, "=========isPanelOnShow===in====");
	        if(mAbsoluteLayout.getVisibility() == View.VISIBLE)
		{//if panel is on showing
			return true;
		}

		return false;
	}


    public void postStateChanged(int keyCode, int flags)
    {

        if (LOGD)
        	Log.d(TAG, "postStateChanged(keyCode: " + keyCode + ", flags: " + flags + ")");
        // Only the open key changes the duration. Any key, including unrecognised ones, resets the
        // idle count, and only after that is the key dispatched.
        if(keyCode == 4127) // panel open key
        	setDuration(PANEL_DISPLAY_DURATION);
	 setPanelDisplayCount(0);
        // Moves and show/hide requests are posted rather than run directly, so all view changes
        // happen on the thread that owns this Handler.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
           keyCode == KeyEvent.KEYCODE_DPAD_UP ||
           keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
           keyCode == KeyEvent.KEYCODE_DPAD_RIGHT||
           keyCode == 125)
          obtainMessage(MSG_POSITION_MOVE, keyCode, flags).sendToTarget();
        else if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
        	; // center key is ignored here
        else if(keyCode == 4127 ||keyCode == KeyEvent.KEYCODE_BACK)
          obtainMessage(MSG_UI_SHOW, keyCode, flags).sendToTarget();
    }

    /**
     * Same as postStateChanged(int, int), except the open key stores the given duration. Because
     * the duration is static, it then applies to every later tick.
     */
    public void postStateChanged(int keyCode, int flags, int duration)
	{   
	if(LOGD) Log.d(TAG, "postStateChanged(keyCode: " + keyCode + ", flags: " + flags + ")");
    	if(keyCode == 4127) // panel open key
    		setDuration(duration);
        setPanelDisplayCount(0);
    	
	if(	(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) 	||
		(keyCode == KeyEvent.KEYCODE_DPAD_UP) 		||
		(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)		||
		(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)		||
		(keyCode == 125)
		)
		obtainMessage(MSG_POSITION_MOVE, keyCode, flags).sendToTarget();
	else if( (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) )
        	; // center key is ignored here
        else if( 	(keyCode == 4127) 	||
        			(keyCode == KeyEvent.KEYCODE_BACK)
        	)
     		obtainMessage(MSG_UI_SHOW, keyCode, flags).sendToTarget();
    }

    public void setDuration(int duration)
    {
    	PANEL_DISPLAY_DURATION = duration;
    }
    
    protected void onShowNumberKeyPanel(int keyCode, int flags)
    {
        if (LOGD)
        	Log.d(TAG, "onShowNumberKeyPanel(keyCode: " + keyCode + ", flags: " + flags + ")");

		if(KeyEvent.KEYCODE_BACK == keyCode)
		{
			mAbsoluteLayout.setVisibility(View.GONE);
		}
		else if(4127 == keyCode)
		{
		        // Opening always puts the focus back on position 5, with both the index and the
		        // view position reset together.
		        mCurrentPos = FOCUS_ITEM_START_POS;
		        mGridView.setSelection(mCurrentPos);
		        mFocusView.setX(focusItemStartPosX);
		        mFocusView.setY(focusItemStartPosY);
		        mFocusView.setImageResource(imgs_selected[mCurrentPos]);

		        /* set panel paosition */
		if(0 == flags)
		{//default postion is on the left-bottom corner of screen
			if(mAbsoluteLayout.getVisibility() == View.VISIBLE)
			{
				mAbsoluteLayout.setVisibility(View.GONE);
				return;
			}
			
                	panelStartPosX = 20;
			panelStartPosY = SCREEN_HIGHT - panelHight - 20;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = panelStartPosX;
	              params.y = panelStartPosY;
              	}
              	else if(1 == flags)
              	{
              		panelStartPosX = 20;
              		panelStartPosY = 20;
              		params.gravity = Gravity.LEFT | Gravity.TOP;
              		params.x = 20;
              		params.y = 20;
              	}
              	else if(2 == flags)
              	{
                     	panelStartPosX = (SCREEN_WIDTH - panelWidth)/2;
              		panelStartPosY = 20;
              		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
              		// With CENTER_HORIZONTAL gravity, params.x is an offset from the centre. So 0
              		// centres the panel, and (SCREEN_WIDTH - panelWidth)/2 - 20 puts its right
              		// edge 20 px from the screen edge.
              		params.x = 0;
              		params.y = 20;
              	}
              	else if(3 == flags)
              	{
                     	panelStartPosX = SCREEN_WIDTH - panelWidth - 20;
              		panelStartPosY = 20;
              		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
              		params.x = (SCREEN_WIDTH - panelWidth)/2 - 20;
              		params.y = 20;
              	}
              	else if(4 == flags)
              	{
                     	panelStartPosX = 20;
              		panelStartPosY = SCREEN_HIGHT - panelHight - 20;
              		params.gravity = Gravity.LEFT | Gravity.TOP;
              		params.x = 20;
              		params.y = SCREEN_HIGHT - panelHight - 20;
              	}
              	else if(5 == flags)
              	{
                     	panelStartPosX = (SCREEN_WIDTH - panelWidth)/2;
              		panelStartPosY = SCREEN_HIGHT - panelHight - 20;
              		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
              		params.x = 0;
              		params.y = SCREEN_HIGHT - panelHight - 20;
              	}
              	else if(6 == flags)
              	{
                     	panelStartPosX = SCREEN_WIDTH - panelWidth - 20;
              		panelStartPosY = SCREEN_HIGHT - panelHight - 20;
              		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
              		params.x = (SCREEN_WIDTH - panelWidth)/2 - 20;
              		params.y = SCREEN_HIGHT - panelHight - 20;
              	}
              	else if(7 == flags)
              	{
                     	panelStartPosX = 20;
              		panelStartPosY = (SCREEN_HIGHT - panelHight)/2;
              		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
              		params.x = 20;
              		params.y = 0;
              	}
              	else if(8 == flags)
              	{
                     	panelStartPosX = SCREEN_WIDTH - panelWidth - 20;
              		panelStartPosY = (SCREEN_HIGHT - panelHight)/2;
              		// With CENTER gravity both x and y are offsets from the centre, so y = 0
              		// centres the panel vertically.
              		params.gravity = Gravity.CENTER;
              		params.x = (SCREEN_WIDTH - panelWidth)/2 - 20;
              		params.y = 0;
              	}
			wm.updateViewLayout(mAbsoluteLayout, params);
			mAbsoluteLayout.setVisibility(View.VISIBLE);
        	}
		
    }

    protected void onPositionMove(int keyCode, int flags)
    {
    	if (LOGD) Log.d(TAG, "onPositionMove(keyCode: " + keyCode + ", flags: " + flags + ")");
		if (LOGD) Log.d(TAG, "mCurrentPos = " + mCurrentPos);

		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) //粗略判断焦点当前所在的行
		{
        		// Rough bottom-row test: a position above itemTotalNumbers - panelNumColumns - 1
        		// is in the last row, so DOWN wraps the focus back up by (panelNumRows - 1)
        		// vertical steps instead of moving down one. With 20 items and 4 columns this is
        		// positions 16 to 19.
        		if(mCurrentPos > (itemTotalNumbers - panelNumColumns - 1))
                	mFocusView.setY(mFocusView.getY() - focusItemMoveStepV * (panelNumRows -1));
        		else mFocusView.setY(mFocusView.getY() + focusItemMoveStepV);

                	// The index wraps modulo itemTotalNumbers, so DOWN from 17 gives 21 - 20 = 1,
                	// the same column in the top row. This matches the Y wrap above only while
                	// itemTotalNumbers is an exact multiple of panelNumColumns.
                	mCurrentPos += panelNumColumns;
                	if(mCurrentPos > itemTotalNumbers - 1) {
			        mCurrentPos -= itemTotalNumbers;
                	}
            }
            else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                // Top row: UP wraps the focus to the bottom row of the same column, and the index
                // wraps the same way, e.g. 2 - 4 + 20 = 18.
                if(mCurrentPos <panelNumColumns)
                {
                     mFocusView.setY(mFocusView.getY() + focusItemMoveStepV * (panelNumRows - 1));
                }
                else{
                     mFocusView.setY(mFocusView.getY() - focusItemMoveStepV);
                }
                mCurrentPos -= panelNumColumns;
              if(mCurrentPos < 0) {
			        mCurrentPos += itemTotalNumbers;
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
        		// First column: LEFT goes to the last column of the previous row. From position 0
        		// it wraps to the very last item, so X moves right by three columns and Y moves
        		// down to the last row.
        		if(mCurrentPos % panelNumColumns == 0)
        		{//the item is in the first colume
                        if(mCurrentPos == 0)
                        {
                            mFocusView.setX(mFocusView.getX() + focusItemMoveStepH*(panelNumColumns - 1));
                            mFocusView.setY(mFocusView.getY() + focusItemMoveStepV*(panelNumRows - 1));
                        }
                        else
                        {
                           mFocusView.setX(mFocusView.getX() + focusItemMoveStepH * (panelNumColumns - 1));
                           mFocusView.setY(mFocusView.getY() - focusItemMoveStepV);
                         }
                }
                else
                {
                          mFocusView.setX(mFocusView.getX() - focusItemMoveStepH); //move one step to the left
                }
                    mCurrentPos--;
                    if(mCurrentPos < 0) {
				        mCurrentPos += itemTotalNumbers;
            }
            }
            else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                // Last-column test: (pos - 3) % 4 == 0 holds for 3, 7, 11, 15 and 19. RIGHT then
                // moves to the first column of the next row, and from the last item it wraps back
                // to position 0.
                if((mCurrentPos - (panelNumColumns - 1)) % panelNumColumns == 0)
                {
                         if(mCurrentPos == itemTotalNumbers -1)
                         {
                                mFocusView.setX(mFocusView.getX() - focusItemMoveStepH * (panelNumColumns - 1));
                                mFocusView.setY(mFocusView.getY() - focusItemMoveStepV * (panelNumRows - 1));
                         }
                         else
                         {
                                mFocusView.setX(mFocusView.getX() - focusItemMoveStepH * (panelNumColumns - 1));
                                mFocusView.setY(mFocusView.getY() + focusItemMoveStepV);
                                }
                 }
                 else
                 {
                         mFocusView.setX(mFocusView.getX() + focusItemMoveStepH);//move one step to the right
                 }
                 mCurrentPos++;
                 if(mCurrentPos > itemTotalNumbers - 1) {
				        mCurrentPos -= itemTotalNumbers;
                 }
            }
		else if(keyCode == 125)
		{
                     // Key 125 recomputes the focus position from the index rather than stepping,
                     // so it also corrects any drift left by the relative moves above. The formula
                     // differs from focusItemStartPosX, which adds one horizontal spacing less per
                     // column.
                     int colume = mCurrentPos%  panelNumColumns;
                     int row = mCurrentPos/panelNumColumns;

                     if (LOGD) Log.d(TAG, "========itemWidth = " + itemWidth);
                     if (LOGD) Log.d(TAG, "========itemHight = " + itemHight);
                     if (LOGD) Log.d(TAG, "========focusItemWidth = " + focusItemWidth);
                     if (LOGD) Log.d(TAG, "========focusItemHight = " + focusItemHight);
                     if (LOGD) Log.d(TAG, "========focusItemMoveStepH = " + focusItemMoveStepH);
                     if (LOGD) Log.d(TAG, "========focusItemStartPosX = " + focusItemStartPosX);
                     if (LOGD) Log.d(TAG, "========panelHorizontalSpacing = " + panelHorizontalSpacing);
                     if (LOGD) Log.d(TAG, "========panelWidth = " + panelWidth);
                     if (LOGD) Log.d(TAG, "========panelHight = " + panelHight);
                     if (LOGD) Log.d(TAG, "========row = " + row);
                     if (LOGD) Log.d(TAG, "========colume = " + colume);

                     mFocusView.setX(panelPaddingLeft 
                     						+ (panelColumnWidth - focusItemWidth) / 2
                                     + panelColumnWidth * colume + panelHorizontalSpacing * (colume + 1));
                     mFocusView.setY(titleHight + panelPaddingTop 
                                     - (focusItemHight - itemHight) / 2
                                     + itemHight * row + panelVerticalSpacing * row);
                    
                    }
              // Every branch, and an unmatched key, ends here, so mCurrentPos must already be in
              // 0..19 because it indexes imgs_selected.
              mFocusView.setImageResource(imgs_selected[mCurrentPos]);
              mGridView.setSelection(mCurrentPos);
	}

	/**
	 * Maps the 4x5 grid index to a key code row by row. Column 3 holds the custom codes 2011 to
	 * 2014, and the last row holds the cursor and enter keys. Anything outside 0..19 returns 0.
	 */
	public int virtualKeyNeedToSend()
	{
		if (LOGD)
	        	Log.d(TAG, "VirtualKeyNeedToSend:mCurrentPos = " + mCurrentPos);

		int realKeyCode = 0;
		switch (mCurrentPos) {
			case 0:
				realKeyCode = KeyEvent.KEYCODE_1;
				break;
			case 1:
				realKeyCode = KeyEvent.KEYCODE_2;
				break;
			case 2:
				realKeyCode = KeyEvent.KEYCODE_3;
				break;
			case 3:
				realKeyCode = 2011;
				break;

			case 4:
				realKeyCode = KeyEvent.KEYCODE_4;
				break;
			case 5:
				realKeyCode = KeyEvent.KEYCODE_5;
				break;
			case 6:
				realKeyCode = KeyEvent.KEYCODE_6;
				break;
			case 7:
				realKeyCode = 2012;
				break;

			case 8:
				realKeyCode = KeyEvent.KEYCODE_7;
				break;
			case 9:
				realKeyCode = KeyEvent.KEYCODE_8;
				break;
			case 10:
				realKeyCode = KeyEvent.KEYCODE_9;
				break;
			case 11:
				realKeyCode = 2013;
				break;
				
			case 12:
				realKeyCode = KeyEvent.KEYCODE_0;
				break;
			case 13:
				realKeyCode = KeyEvent.KEYCODE_DPAD_UP;
				break;
			case 14:
				realKeyCode = KeyEvent.KEYCODE_DEL;
				break;
			case 15:
				realKeyCode = 2014;
				break;

			case 16:
				realKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				break;
			case 17:
				realKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
				break;
			case 18:
				realKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				break;
			case 19:
				realKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
				break;
		}
		return realKeyCode;
	}

    public boolean isValidPosition(int posX, int posY)
    {
       int relPosX = posX - panelStartPosX;
       int relPosY = posY - panelStartPosY;

       // Coordinates are relative to panelStartPosX/Y, which are only kept in screen terms for
       // some placements. For cases 2, 3, 5, 6 and 8, params.x is a gravity offset, not the left
       // edge.
       if(relPosX < 0 || relPosY < 0)  return false;

       for(int colume = 0; colume < panelNumColumns; ++colume)
       {
              // The hit boxes are the grid's columns, panelColumnWidth wide after a leading
              // spacing, as the focus is placed; rows are item images, as the focus moves.
              if(relPosX >=(panelPaddingLeft + panelColumnWidth * colume + panelHorizontalSpacing * (colume + 1))
                      && relPosX <= (panelPaddingLeft+ panelColumnWidth * (colume+ 1) + panelHorizontalSpacing * (colume + 1)))
              {
                      for(int row = 0; row < panelNumRows; ++row)
                     {
                     if(relPosY >=(titleHight + panelPaddingTop + itemHight * row + panelVerticalSpacing * row)
                      && relPosY <= (titleHight+ panelPaddingTop + itemHight * (row + 1) + panelVerticalSpacing * row))
                     {
                                   if (LOGD) Log.i(TAG, "=====posX = " + posX);
                                   if (LOGD) Log.i(TAG, "=====posY = " + posY);
                                   if (LOGD) Log.i(TAG, "=====relPosX = " + relPosX);
                                   if (LOGD) Log.i(TAG, "=====relPosY = " + relPosY);
                                   if (LOGD) Log.i(TAG, "=====colume = " + colume);
                                   if (LOGD) Log.i(TAG, "=====row = " + row);
                                   if (LOGD) Log.i(TAG, "=====mCurrentPos = " + mCurrentPos);
                               // This is a side effect of the hit test: a hit also selects the
                               // item, but the focus view is not moved here. The ranges are
                               // inclusive at both ends, so a point exactly on a shared edge goes
                               // to the lower column or row.
                               mCurrentPos = row * panelNumColumns + colume;
                               return true;
                     }
                     }

              }
        }
         return false;
    }


    /**
     * This runs once a second from MSG_UI_DISPLAY_DURATION, so PANEL_DISPLAY_DURATION counts
     * seconds of visibility. The counter only advances while the panel is visible and is reset to
     * 0 on every posted key, so the panel hides after that many seconds without input.
     */
    private synchronized void onHidePanelOverDuration(){
      if(mAbsoluteLayout.getVisibility() == View.VISIBLE)
      {
          int tmpCnt = getPanelDisplayCount();
             if (LOGD)  Log.d(TAG, "onHidePanelOverDuration:panelDisplayCount = " + tmpCnt);
		tmpCnt ++;
		setPanelDisplayCount(tmpCnt);
		// Uses >=, so a duration of 0 or less hides the panel on the next tick.
		if(getPanelDisplayCount() >= PANEL_DISPLAY_DURATION)
		{
			mAbsoluteLayout.setVisibility(View.GONE);
			setPanelDisplayCount(0);
		}
      }
    }

    /**
     * Synchronized because postStateChanged may reset the counter from a caller thread while the
     * tick reads and writes it on the handler thread. onHidePanelOverDuration holds the same lock
     * for its whole read-increment-write.
     */
    private synchronized int getPanelDisplayCount()
    {
    		return panelDisplayCount;
    }
    
    private synchronized void setPanelDisplayCount(int count)
    {
    		panelDisplayCount = count;
    }

    public void onShowPressKeyPrompt(boolean showFlag, int flags)
    {
        if(showFlag)
            {
            switch(flags)
               {
            case PROMPT_ONLY_ONE_RC_GSENSOR_ON://只有一个遥控器时
               	mPromptText.setText(PROMPT_GSENSOR_ON_TEXT);
               	break;
            case PROMPT_ONLY_ONE_RC_GSENSOR_OFF://只有一个遥控器时
          		mPromptText.setText(PROMPT_GSENSOR_OFF_TEXT);
               	break;
           	case PROMPT_G1_ON_G2_ON://有两个遥控器时
           		mPromptText.setText(PROMPT_G1_ON_G2_ON_TEXT);
                break;
           	case PROMPT_G1_ON_G2_OFF:
           		mPromptText.setText(PROMPT_G1_ON_G2_OFF_TEXT);
                break;
           	case PROMPT_G1_OFF_G2_ON:
           		mPromptText.setText(PROMPT_G1_OFF_G2_ON_TEXT);
               	break;
           	case PROMPT_G1_OFF_G2_OFF:
           		mPromptText.setText(PROMPT_G1_OFF_G2_OFF_TEXT);
               	break;
                default:
                	mPromptText.setText("Unknown Command");
                	break;
               }
           }
           else
	    {
               if (LOGD)  Log.d(TAG, "----------------to hide prompt-----------------------");
		
            }

    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
          case MSG_POSITION_MOVE:
              onPositionMove(msg.arg1, msg.arg2);
              break;
          case MSG_UI_SHOW:
              onShowNumberKeyPanel(msg.arg1, msg.arg2);
              break;
          case MSG_CONFIRM_KEY:
              break;
		  
          case MSG_UI_DISPLAY_DURATION:
        	  	onHidePanelOverDuration();
        	  	// Re-posting here keeps a one-second tick running for the whole life of this
        	  	// Handler. It is started once in the constructor and is never removed.
        	  	sendEmptyMessageDelayed(MSG_UI_DISPLAY_DURATION, 1000);
              break;

	    // g-sensor prompt
	    case MSG_HELP_CLOSE:
	    	mToastView.setVisibility(View.GONE);
		break;
	    case MSG_UP_HELP_TEXT:
		onShowPressKeyPrompt(true, msg.arg1);
		mToastView.setVisibility(View.VISIBLE);
		break;
      }
    }

    class  MyAdapter extends  BaseAdapter {
    private Context context;

    public Integer[] imgs = {// GridView 图片
    		17302592,
   	17302594,	
   	17302596,
   	17301952,
    		
    		17302598,
   	17302600,	
   	17302602,
   	17301832,
    		
    		17302604,
    	17302606,	
    	17302608,
    	17302029,
    		
    		17302590,
   	17302027,	
   	17301814,
   	17301713,
    		
    		17301875,
    	17301820,	
    	17301954,
    	17301888
        };

    MyAdapter(Context context) {
        this.context = context;

        }

    public int getCount() {
            return imgs.length;
    }

    public Object getItem(int item) {
          return item;
    }

    public long getItemId(int id) {
         return id;
    }

    /**
     * Recycled views keep the size and scale set on first creation; only the image is replaced per
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
              ImageView imageView;
           if (convertView == null) {
                 imageView = new ImageView(context);


              imageView.setLayoutParams(new AbsListView.LayoutParams(
                    itemWidth, itemHight));
              imageView.setAdjustViewBounds(false);
              imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
              imageView.setPadding(0, 0, 0, 0);

        } else {
               imageView = (ImageView) convertView;
          }
          imageView.setImageResource(imgs[position]);
           return imageView;
    }
    }
}
