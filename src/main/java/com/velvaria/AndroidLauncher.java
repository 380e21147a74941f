/*
 * Hosts the libGDX game inside an Android activity and acts as its ad bridge. onCreate makes the
 * window full screen, embeds the game view in a layout and starts loading an interstitial ad. The
 * activity passes itself to MyGdxGame, so the game reaches the ad only through the interfaz2
 * methods.
 */
package com.velvaria;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements interfaz2 {
	private static final String tag = "Android launcher";
	protected AdView adView;
	protected AdView adview2;
	protected InterstitialAd interstitialAd;

	MyGdxGame game;
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//para que todas las vistas se alojen en un layout
		RelativeLayout layout = new RelativeLayout(this);
		//inicializar  admob con tu id
		MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		//pantalla completa
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These window changes come before setContentView at the end of onCreate, because Android
		// accepts window features only before content is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		//opciones de configuracion
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		//CONFIGURAR LA VENTANA DE LIBGDX
		View gameview = initializeForView(new MyGdxGame(this), config);
		layout.addView(gameview);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.setAdListener(new AdListener(){


			@Override
			public void onAdLoaded() {
			}

			// Each closed ad starts loading the next one, so a later showinterstitial can find one
			// ready.
			@Override
			public void onAdClosed() {
				loadintersitialad();
			}
		});
		loadintersitialad();



		setContentView(layout);
	}
	//funcion que hace el refresago
	private void loadintersitialad(){
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitialAd.loadAd(builder.build());

	}

	@Override
	public void showinterstitial() {
		// This work is posted to the UI thread because callers such as castillo1 invoke it from
		// the game's render thread, and the ad object must be used on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isLoaded()){
					interstitialAd.show();
				}else{
					// If no ad has loaded yet, this call shows nothing and only starts a load for
					// a later call.
					loadintersitialad();
				}

			}
		});

	}

	@Override
	public boolean isinterstitialloaded() {
		return interstitialAd.isLoaded();
	}

	public void showAdds(boolean show){
		handler.sendEmptyMessage(show ? SHOW_ADS:HIDE_ADS);

	}
}
