/*
 * Hosts a Cocos2d-x game in an Android activity and connects it to a payment agent and several
 * analytics agents. onCreate stores the activity in a static field, reads a channel name from
 * assets, starts the analytics and payment agents, and passes the stored sound state to native
 * code. Native code calls the static methods to record item purchases, trigger the exit flow and
 * start paid purchases. Each paid purchase runs on the UI thread; for result codes 0, 1 and 2 it
 * ends in buyIsOK or buyIsNotOK, which report back through the native method chosen by buyID.
 * Shared state lives in static fields, so onCreate must run before any static method that uses
 * instance or account.
 */
package com.bravelin.xcmmd;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.pay.ExitListener;
import com.app.pay.IappayAgent;
import com.app.pay.IappayListener;
import com.app.pay.payment.IPaymentResult;
import com.app.pay.payment.PaymentListener;
import com.chinaMobile.MobileAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Set in onCreate and used as the Context for payments, the exit flow and toasts, so the
	 * static methods that use it need onCreate to have run first.
	 */
	public static AppActivity instance;
	/**
	 * Holds the code from the latest buyGiftBox call. buyIsOK and buyIsNotOK read it to pick the
	 * native callback: 35 and 80 get their own, and every other code goes to buyIsOK(int).
	 */
	public static int buyID = 0;
	
	/**
	 * Created in onCreate from the device id; setUserLevel and setMaxLevel dereference it and
	 * throw NullPointerException if called before that.
	 */
	public static TDGAAccount account;
	public static String TDGAUserID = "";
	/**
	 * Order id shared by the charge request and success reports; it is rebuilt on every buyGiftBox
	 * call that passes the interval check.
	 */
	public static String TDGABuyId = "";
	/**
	 * Default channel, kept when the asset cannot be read.
	 */
	public static String TDGAChannel = "合作的";
	
	public static Random rand = new Random();
	public static boolean isSound = false;
	
	/**
	 * Time in milliseconds of the last successful payment, set only by buyIsOK. While it is 0 the
	 * elapsed time is huge, so the first purchase is never throttled.
	 */
	public static long buyTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		IappayAgent.initializeOnApplication(this);
		AssetManager am=getResources().getAssets();  
        try
        {  
            // The channel name must be read before TalkingDataGA.init and
            // AnalyticsConfig.setChannel, which both receive it. On IOException the default in
            // TDGAChannel stays. The bytes are decoded with the platform default charset.
            InputStream is = am.open("dhchannel.txt"); 
            byte[] bs = new byte[is.available()];
            is.read(bs);
            TDGAChannel = new String(bs);
            is.close();  
        }
        catch (IOException e)
        {}
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", TDGAChannel);

		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		AnalyticsConfig.setChannel(TDGAChannel);
		// The device id serves as the analytics account id and as the prefix of every order id
		// built in buyGiftBox.
		TDGAUserID = TalkingDataGA.getDeviceId(this);
		account = TDGAAccount.setAccount(TDGAUserID);
		account.setAccountType(TDGAAccount.AccountType.TYPE1);		
		IappayAgent.initialize(this, new IappayListener() {
			@Override
			public void onInitComplete( boolean arg0 ) {}
		});
		
		// Sound states -1 and 1 both turn sound on in native code and 0 turns it off; any other
		// value leaves setSound uncalled.
		switch(IappayAgent.getSoundState())
		{
		case -1:
		case 1:
			setSound( 1 );
			break;
		case 0:
			setSound( 0 );
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// MobileAgent is guarded so that an exception there does not skip the TalkingDataGA and
		// UMGameAgent calls that follow.
		try {MobileAgent.onResume(this);} catch (Exception e){e.printStackTrace();}
		TalkingDataGA.onResume(this);
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Guarded as in onResume, so the remaining agents are still paused if MobileAgent throws.
		try {MobileAgent.onPause(this);} catch (Exception e){e.printStackTrace();}
		TalkingDataGA.onPause(this);
		UMGameAgent.onPause(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 color buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	
	public static void setUserLevel(int num)
	{
		// Needs account from onCreate.
		account.setLevel(num);
	}
	
	
	public static void moreGame(int num)
	{
	}
	
	public static void setMaxLevel(int num)
	{
		// The maximum level is recorded in the account's age field.
		account.setAge(num);
	}
	
	/**
	 * Records an item purchase in both analytics agents with the same name, quantity 1 and price.
	 * Codes 0 to 24 form five blocks of five levels each, and 25 to 29 are single items. For
	 * example, 7 records "3级黄猫" at price 400; codes 10 and 29 report price 0, and any other code
	 * records nothing.
	 */
	public static void buyXNDJ(int num)
	{
		switch(num)
		{
		case 0:
			TDGAItem.onPurchase("1级蓝猫", 1 , 20);
			UMGameAgent.buy("1级蓝猫",1,20);
			break;
		case 1:
			TDGAItem.onPurchase("2级蓝猫", 1 , 100);
			UMGameAgent.buy("2级蓝猫",1,100);
			break;
		case 2:
			TDGAItem.onPurchase("3级蓝猫", 1 , 200);
			UMGameAgent.buy("3级蓝猫",1,200);
			break;
		case 3:
			TDGAItem.onPurchase("4级蓝猫", 1 , 300);
			UMGameAgent.buy("4级蓝猫",1,300);
			break;
		case 4:
			TDGAItem.onPurchase("5级蓝猫", 1 , 400);
			UMGameAgent.buy("5级蓝猫",1,400);
			break;
			
			
			
			
			
		case 5:
			TDGAItem.onPurchase("1级黄猫", 1 , 40);
			UMGameAgent.buy("1级黄猫",1,40);
			break;
		case 6:
			TDGAItem.onPurchase("2级黄猫", 1 , 200);
			UMGameAgent.buy("2级黄猫",1,200);
			break;
		case 7:
			TDGAItem.onPurchase("3级黄猫", 1 , 400);
			UMGameAgent.buy("3级黄猫",1,400);
			break;
		case 8:
			TDGAItem.onPurchase("4级黄猫", 1 , 600);
			UMGameAgent.buy("4级黄猫",1,600);
			break;
		case 9:
			TDGAItem.onPurchase("5级黄猫", 1 , 800);
			UMGameAgent.buy("5级黄猫",1,800);
			break;
			
			
			
			
		case 10:
			TDGAItem.onPurchase("1级红猫", 1 , 0);
			UMGameAgent.buy("1级红猫",1,0);
			break;
		case 11:
			TDGAItem.onPurchase("2级红猫", 1 , 100);
			UMGameAgent.buy("2级红猫",1,100);
			break;
		case 12:
			TDGAItem.onPurchase("3级红猫", 1 , 200);
			UMGameAgent.buy("3级红猫",1,200);
			break;
		case 13:
			TDGAItem.onPurchase("4级红猫", 1 , 300);
			UMGameAgent.buy("4级红猫",1,300);
			break;
		case 14:
			TDGAItem.onPurchase("5级红猫", 1 , 400);
			UMGameAgent.buy("5级红猫",1,400);
			break;
			
			
			
			
			
		case 15:
			TDGAItem.onPurchase("1级道具加成", 1 , 20);
			UMGameAgent.buy("1级道具加成",1,20);
			break;
		case 16:
			TDGAItem.onPurchase("2级道具加成", 1 , 40);
			UMGameAgent.buy("2级道具加成",1,40);
			break;
		case 17:
			TDGAItem.onPurchase("3级道具加成", 1 , 80);
			UMGameAgent.buy("3级道具加成",1,80);
			break;
		case 18:
			TDGAItem.onPurchase("4级道具加成", 1 , 160);
			UMGameAgent.buy("4级道具加成",1,160);
			break;
		case 19:
			TDGAItem.onPurchase("5级道具加成", 1 , 320);
			UMGameAgent.buy("5级道具加成",1,320);
			break;
			
			

			
			
		case 20:
			TDGAItem.onPurchase("1级大财神", 1 , 80);
			UMGameAgent.buy("1级大财神",1,80);
			break;
		case 21:
			TDGAItem.onPurchase("2级大财神", 1 , 100);
			UMGameAgent.buy("2级大财神",1,100);
			break;
		case 22:
			TDGAItem.onPurchase("3级大财神", 1 , 200);
			UMGameAgent.buy("3级大财神",1,200);
			break;
		case 23:
			TDGAItem.onPurchase("4级大财神", 1 , 300);
			UMGameAgent.buy("4级大财神",1,300);
			break;
		case 24:
			TDGAItem.onPurchase("5级大财神", 1 , 400);
			UMGameAgent.buy("5级大财神",1,400);
			break;
			
			
		case 25:
			TDGAItem.onPurchase("体力上限", 1 , 200);
			UMGameAgent.buy("体力上限",1,200);
			break;
		case 26:
			TDGAItem.onPurchase("快速提示", 1 , 5);
			UMGameAgent.buy("快速提示",1,5);
			break;
		case 27:
			TDGAItem.onPurchase("加时十秒", 1 , 12);
			UMGameAgent.buy("加时十秒",1,12);
			break;
		case 28:
			TDGAItem.onPurchase("双倍金币", 1 , 3);
			UMGameAgent.buy("双倍金币",1,3);
			break;
		case 29:
			TDGAItem.onPurchase("双人游戏", 1 , 0);
			UMGameAgent.buy("双人游戏",1,0);
			break;
		}
	}
	
	/**
	 * Runs the payment agent's exit flow and hands num back to native code through callCplusMethod
	 * only when onExit fires; if onExit is never called, native code receives nothing.
	 */
	public static void testFunWithInt(final int num)
	{
		// The exit call is posted to the main looper, so it runs on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IappayAgent.exit( instance , new ExitListener() {

					@Override
					public void onExit() {
						callCplusMethod( num );
					}
					
				} );
			}
		});
	}
	
	/**
	 * Starts a paid purchase. Codes 50, 0, 20, 80, 40, 30, 35, 71, 72, 70 and 60 each map to a
	 * payment code. Any other code still sets buyID and rebuilds the order id but starts no
	 * payment and sends no native callback.
	 */
	public static void buyGiftBox(final int num)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Set before the interval check so that a throttled call is also reported through
				// the callback matching this code.
				buyID = num;

				// refuse a new purchase within 30 seconds of the last successful one
				int d = (int) ((System.currentTimeMillis() - buyTime) / 1000);
				// d is the whole seconds since the last success, truncated: a success 12.7 seconds
				// ago gives d = 12, so the toast asks for 18 more seconds.
				if( d < 30 )
				{
					Toast.makeText(instance, "购买间隔太短，请 " + (30 - d) + " 秒后再次购买", Toast.LENGTH_LONG).show();
					// A throttled request is answered like a failed payment, with status 404.
					buyIsNotOK();
					return;
				}
				
				
				// Joins the device id, the current milliseconds and a number from 0 to 998 with no
				// separator. Math.abs keeps the last part non-negative because nextInt() % 999
				// lies between -998 and 998.
				TDGABuyId = TDGAUserID+""+(System.currentTimeMillis())+""+(Math.abs(rand.nextInt() % 999));
				
				if( num == 50 )
				{
					IappayAgent.doPayment(instance, "210001", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							// Result 0 counts as success and 1 or 2 as failure; any other result
							// sends nothing to native code. Every branch below follows this
							// pattern.
							if( payResult.getPayResult() == 0 )
							{	
								// buyIsOK reads TDGABuyId when the callback runs, so it reports
								// the id from the latest buyGiftBox call.
								buyIsOK();
								// Carries the order id, item name, amount in CNY, an amount of
								// virtual currency (0 here) and the channel.
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"体力礼包", 10 , "CNY", 0, TDGAChannel);
								UMGameAgent.pay(10,"体力礼包",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 0 )
				{
					IappayAgent.doPayment(instance, "210002", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"VIP特权", 20 , "CNY", 0, TDGAChannel);
								UMGameAgent.pay(20,"VIP特权",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 20 )
				{
					IappayAgent.doPayment(instance, "210003", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								// Same report as the other branches, with 40000 as the virtual
								// currency amount.
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"畅玩礼包", 20 , "CNY", 40000, TDGAChannel);
								UMGameAgent.pay(20,"畅玩礼包",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 80 ) //复活
				{
					IappayAgent.doPayment(instance, "210004", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"复活", 2 , "CNY", 0, TDGAChannel);
								UMGameAgent.pay(2,"复活",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 40 ) //一元欢乐购
				{
					IappayAgent.doPayment(instance, "210010", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"一元欢乐购", 1 , "CNY", 8000, TDGAChannel);
								UMGameAgent.pay(1,"一元欢乐购",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 30 || num == 35 ) //道具礼包
				{
					// Codes 30 and 35 buy the same item, but only 35 is routed to buyIsOKInPause
					// afterwards.
					IappayAgent.doPayment(instance, "210005", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"道具礼包", 6 , "CNY", 2000, TDGAChannel);
								UMGameAgent.pay(6,"道具礼包",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 71 )
				{
					IappayAgent.doPayment(instance, "210006", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"购买8000金币", 4 , "CNY", 8000, TDGAChannel);
								UMGameAgent.pay(4, "购买8000金币", 1, 0, 0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 72 )
				{
					IappayAgent.doPayment(instance, "210007", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"购买20000金币", 8 , "CNY", 20000, TDGAChannel);
								UMGameAgent.pay(8,"购买20000金币",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 70 )
				{
					IappayAgent.doPayment(instance, "210008", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"购买40000金币", 15 , "CNY", 40000, TDGAChannel);
								UMGameAgent.pay(15,"购买40000金币",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
				else if( num == 60 )
				{
					IappayAgent.doPayment(instance, "210009", "1234567890", new PaymentListener() {
						@Override
						public void onPayResult(IPaymentResult payResult ) 
						{
							if( payResult.getPayResult() == 0 )
							{
								buyIsOK();
								TDGAVirtualCurrency.onChargeRequest(TDGABuyId,"金币礼包", 20 , "CNY", 60000, TDGAChannel);
								UMGameAgent.pay(20,"金币礼包",1,0,0);
							}
							else if(payResult.getPayResult() == 1)
							{
								buyIsNotOK( );
							}
							else if(payResult.getPayResult() == 2)
							{
								buyIsNotOK( );
							}
						}
					} );
				}
			}
			
			
		});
	}
	
	// report the result to the native callback matching where the purchase was started
	public static void buyIsOK()
	{
		// Setting the time here starts the 30-second interval checked in buyGiftBox; failed or
		// throttled purchases never set it.
		buyTime = System.currentTimeMillis();
		TDGAVirtualCurrency.onChargeSuccess(TDGABuyId);
		// 35 goes to buyIsOKInPause, 80 to buyIsOKInOver and every other code to buyIsOK(int),
		// each with status 0.
		if(buyID == 35)
			buyIsOKInPause(0);
		else if( buyID == 80 )
			buyIsOKInOver(0);
		else 
			buyIsOK( 0 );
	}
	
	/**
	 * Mirrors buyIsOK with status 404 through the same three native methods, and leaves buyTime
	 * and the analytics untouched.
	 */
	public static void buyIsNotOK()
	{
		if(buyID == 35)
			buyIsOKInPause(404);
		else if( buyID == 80 )
			buyIsOKInOver(404);
		else 
			buyIsOK( 404 );
	}

	/**
	 * Implemented in native code; onCreate passes 1 or 0 here.
	 */
	public static native void setSound(int num);
	public static native void callCplusMethod(int num);
	/**
	 * Receives 0 for success and 404 for failure. The int parameter sets it apart from the
	 * no-argument Java buyIsOK.
	 */
	public static native void buyIsOK(int num);
	public static native void buyIsOKInPause(int num);
	public static native void buyIsOKInOver(int num);

}
