/*
 * Runs an animated presentation over a map. onCreate puts a PresentationMap fragment in the
 * container and wires a chain of view animations. Once the map has a location fix or stops
 * waiting, it calls the static methods here to hide the spinner and start that chain. The chain
 * runs friend's animation, shows friend2's 1.5 s later, and adds PresentationScreen over the map 2
 * s after that; tapping the transparent overlay skips straight to the screen. The static fields
 * let those static methods reach the views, so the methods must only be called after onCreate has
 * assigned them.
 */
package com.veldato.controlmovil.wizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.controlmovil.R;

public class PresentationActivity extends FragmentActivity {

	Context context;
	ViewGroup container;
	PresentationMap map;
	/**
	 * Animation resources shared by both fragment transactions and by the activity switch in
	 * finishPresentation.
	 */
	private int enter, exit;
	private TextView textViewFriend;
	private TextView textViewFriendTwo;
	/**
	 * Static so the static methods below can reach them; each onCreate reassigns them, so they
	 * point at the views of the latest instance.
	 */
	static Animation left;
	static Animation up;
	static RelativeLayout transparentFocus;
	ImageView me;
	ImageView userDemo;
	ImageView userDemo2;
	static LinearLayout meLayout;
	static ProgressBar loading;
	static LinearLayout friend;
	static LinearLayout friend2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.presentation_activity);
		container = (ViewGroup) findViewById(R.id.container);
		enter = R.anim.alpha_in;
		exit = R.anim.alpha_out;

		// Only on a fresh start: after recreation the fragment manager restores the map itself,
		// and map stays null here, so a skip tap then only runs endAnimation.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			// we instantiate the map
			map = PresentationMap.newInstance();

			transaction.setCustomAnimations(enter, exit);
			transaction.replace(R.id.container, map);
			transaction.commit();
		}

		left = AnimationUtils.loadAnimation(context,
				R.anim.translate_friend);
		up = AnimationUtils.loadAnimation(context,
				R.anim.translate_friend2);
		transparentFocus = (RelativeLayout) findViewById(R.id.transparentFocus);
		meLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		loading = (ProgressBar) findViewById(R.id.progressBarPresentation);
		friend = (LinearLayout) findViewById(R.id.linearLayoutFriend);
		friend2 = (LinearLayout) findViewById(R.id.linearLayoutFriend2);
		userDemo = (ImageView) findViewById(R.id.userDemo);
		userDemo2 = (ImageView) findViewById(R.id.userDemo2);
		textViewFriend = (TextView) findViewById(R.id.textViewFriend);
		textViewFriendTwo = (TextView) findViewById(R.id.textViewFriendTwo);
		me = (ImageView) findViewById(R.id.me);
		
		// Tints both demo avatars with their own colour; SRC_ATOP keeps each drawable's shape and
		// paints the colour over it.
		int newColor = getResources().getColor(R.color.friend1);
		userDemo.getDrawable().setColorFilter(newColor,
				PorterDuff.Mode.SRC_ATOP);
		
		newColor = getResources().getColor(R.color.friend2);
		userDemo2.getDrawable().setColorFilter(newColor,
				PorterDuff.Mode.SRC_ATOP);

		// Second link of the chain: loadAnimations starts this on friend; when it ends the first
		// caption is set, and friend2 appears 1.5 s later running left.
		up.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				textViewFriend.setText(getResources().getString(
						R.string.presentation_friend_title));
				new Handler().postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	friend2.setVisibility(View.VISIBLE);
				    	friend2.startAnimation(left);
				    }
				}, 1500);
			}
		});
		// Third link: when friend2's animation ends, the second caption is shown and the screen
		// follows 2 s later.
		left.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				waitAMomentPlease();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {	
			}
		});

		// Skip: sets the map's cancel flag first, so a later fix or timeout does not start the
		// chain; if the chain is already running, its own endAnimation finds the screen by tag and
		// adds nothing.
		transparentFocus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (map != null)
					map.setCancelFrag(true);
				endAnimation();
			}

		});

	}

	/**
	 * Shows the second caption and posts endAnimation on a new Handler, which binds to the main
	 * looper because this runs from an animation callback.
	 */
	private void waitAMomentPlease() {
		textViewFriendTwo.setText(getResources().getString(
				R.string.presentation_friend_two_title));
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	endAnimation();
		    }
		}, 2000);				
	}

	/**
	 * This uses add rather than replace, so the map stays beneath the new screen. The screen is
	 * added once: a skip and the end of the chain, or a chain restarted after recreation, find it
	 * by its tag. The commit may come after the state was saved, when the user left during the
	 * chain's delays.
	 */
	private void endAnimation() {
		// Hiding the overlay first blocks further skip taps, even when the screen is already
		// present and the method returns early.
		transparentFocus.setVisibility(View.GONE);
		if (getSupportFragmentManager().findFragmentByTag("presentationScreen") != null)
			return;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		PresentationScreen presentationScreen = PresentationScreen
				.newInstance();

		transaction.setCustomAnimations(enter, exit);
		transaction.add(R.id.container, presentationScreen, "presentationScreen");
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Starts the chain; PresentationMap calls this after setting its cancel flag, so the fix and
	 * the timeout do not both call it.
	 */
	public static void loadAnimations() {
		friend.startAnimation(up);
	}

	/**
	 * Swaps the spinner for the user and first-friend rows; friend must be visible before
	 * loadAnimations animates it.
	 */
	public static void cancelLoadProgress() {
		loading.setVisibility(View.GONE);
		meLayout.setVisibility(View.VISIBLE);
		friend.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the tap-to-skip overlay; PresentationMap calls this each time setMyPosition recentres
	 * the map.
	 */
	public static void setTransparentFocus() {
		transparentFocus.setVisibility(View.VISIBLE);		
	}

	/**
	 * Called by PresentationScreen's continue button. finish removes this activity, so back does
	 * not return to the presentation.
	 */
	public void finishPresentation() {
		Intent intent = new Intent(this, MainWizardActivity.class);
		
		startActivity(intent);
		overridePendingTransition(enter, exit);
		finish();
	}

}
