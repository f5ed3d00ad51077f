/*
 * Main screen with four tabs, each backed by one fragment in a shared container. onTabClicked1
 * maps the tapped button to a tab index, recolors and reselects the buttons, and swaps fragments
 * by hiding the previous tab and showing the new one, adding it on first use. TabHandler, reached
 * through the static tabHandler, switches tabs by message. Back must be pressed twice within two
 * seconds to finish, and ExitTimerTask clears the flag on the timer thread.
 */
package com.obsavo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obsavo.fragment.CommunityFragment;
import com.obsavo.fragment.HomeFragment2;
import com.obsavo.fragment.MyFragment;
import com.obsavo.fragment.ShopCarFragment;

import java.util.Timer;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {
	/**
	 * Index 0 to 3 of the tab being shown; TabHandler writes it before calling onTabClicked1.
	 */
	int currentTab = 0;
	private Fragment[] fragments;
	private HomeFragment2 homeFragment;
	private CommunityFragment communityFragment;
	private ShopCarFragment shopCarFragment;
	private MyFragment myFragment;
	// 4个tab
	Button[] tabButtons;
	/**
	 * Tab shown before the current switch; it starts at 0 because onCreate shows the home
	 * fragment.
	 */
	private int lastTab = 0;
	/**
	 * Static so code outside the activity can post what 0 to 3 to switch tabs; each new
	 * MainActivity replaces it in initTabs.
	 */
	public static Handler tabHandler;
	protected Timer exitTimer = new Timer();
	protected boolean backPressed = false;

	private void initTabs() {
		tabHandler = new TabHandler(this);
		tabButtons = new Button[4];
		tabButtons[0] = (Button) findViewById(R.id.btn_home);
		tabButtons[1] = (Button) findViewById(R.id.btn_communty);
		tabButtons[2] = (Button) findViewById(R.id.btn_shopcar);
		tabButtons[3] = (Button) findViewById(R.id.btn_my);
		// Home starts selected, matching lastTab 0 and the fragment that onCreate adds.
		tabButtons[0].setSelected(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The four tab fragments are made anew below, so none is restored from saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		initTabs();
		homeFragment = new HomeFragment2();
		communityFragment = new CommunityFragment();
		shopCarFragment = new ShopCarFragment();
		myFragment = new MyFragment();
		fragments = new Fragment[] { homeFragment, communityFragment,
				shopCarFragment, myFragment };
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, homeFragment).show(homeFragment)
				.commit();
	}

	/**
	 * 再按一次返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// ACTION_DOWN and repeated key events both count, while the matching ACTION_UP goes to the
		// superclass. Returning true consumes the key, so default handling does not close the
		// activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (backPressed) {
					this.finish();
				} else {
					backPressed = true;
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					// Example: a press at t=0 sets the flag. A second press before t=2s finishes
					// the activity; after that, the task has cleared the flag and the toast shows
					// again.
					exitTimer.schedule(new ExitTimerTask(this), 2000);
				}

			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops a pending ExitTimerTask and ends the timer's thread.
		exitTimer.cancel();
		super.onDestroy();
	}

	public void onTabClicked1(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			currentTab = 0;
			break;
		case R.id.btn_communty:
			currentTab = 1;
			break;
		case R.id.btn_shopcar:
			currentTab = 2;
			break;
		case R.id.btn_my:
			currentTab = 3;
			break;
		// An unknown id keeps currentTab as it was, which leaves the choice to TabHandler.
		default:
			break;
		}
		
		if (currentTab == 0) {
			tabButtons[0]
					.setTextColor(getResources().getColor(R.color.all_90B638));
			tabButtons[1]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[2]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[3]
					.setTextColor(getResources().getColor(R.color.all_282B31));
		} else if (currentTab == 1) {
			tabButtons[1]
					.setTextColor(getResources().getColor(R.color.all_90B638));
			tabButtons[0]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[2]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[3]
					.setTextColor(getResources().getColor(R.color.all_282B31));

		} else if (currentTab == 2) {
			tabButtons[2]
					.setTextColor(getResources().getColor(R.color.all_90B638));
			tabButtons[1]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[0]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[3]
					.setTextColor(getResources().getColor(R.color.all_282B31));

		} else {
			tabButtons[3]
					.setTextColor(getResources().getColor(R.color.all_90B638));
			tabButtons[1]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[2]
					.setTextColor(getResources().getColor(R.color.all_282B31));
			tabButtons[0]
					.setTextColor(getResources().getColor(R.color.all_282B31));

		}
		// Leaving the shopping cart removes its fragment, so isAdded is false next time and it is
		// added again. For example, switching from 2 to 3 removes it, and a later switch from 3 to
		// 2 re-adds it.
		if (lastTab == 2 && lastTab != currentTab) {
			getSupportFragmentManager().beginTransaction().remove(shopCarFragment)
					.commit();
		}

		

		// Tapping the tab already shown changes no fragments.
		if (lastTab != currentTab) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.hide(fragments[lastTab]);
			if (!fragments[currentTab].isAdded()) {
				ft.add(R.id.fragment_container, fragments[currentTab]);
			}
			// commitAllowingStateLoss lets the switch commit even after the activity's state has
			// been saved, such as when a message drives it.
			ft.show(fragments[currentTab]).commitAllowingStateLoss();
		}

		// This runs even when the tab is unchanged, leaving that button selected.
		tabButtons[lastTab].setSelected(false);
		tabButtons[currentTab].setSelected(true);
		lastTab = currentTab;
	}

}
