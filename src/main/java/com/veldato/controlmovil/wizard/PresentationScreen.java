/*
 * Final presentation screen, which PresentationActivity adds over the map once the animation chain
 * ends or is skipped. onCreateView inflates the layout and wires the continue button: a touch
 * listener switches between pressed and released looks, and a click asks the host activity to
 * finish the presentation.
 */
package com.veldato.controlmovil.wizard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.ui.osm.OpenStreetMapConstants;

@SuppressLint("ValidFragment")
public class PresentationScreen extends Fragment implements
		OpenStreetMapConstants {

	private Button buttonContinue;
	Context context;
	private View view;

	public static PresentationScreen newInstance() {
		PresentationScreen f = new PresentationScreen();
		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		try {
			view = inflater.inflate(R.layout.presentation_screen, container, false);
		} catch (InflateException e) {
			e.printStackTrace();
		}

		buttonContinue = (Button) view.findViewById(R.id.buttonContinue);
		
		// Returns false so the button still handles the touch and fires the click below. Down
		// shows the pressed colours, and up or cancel restores the normal ones, so dragging off
		// the button also resets it.
		buttonContinue.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					buttonContinue.setTextColor(getResources().getColor(
							R.color.theme_primary));
					// setBackground exists from API 16 on
					if (Build.VERSION.SDK_INT >= 16)
						buttonContinue
								.setBackground(getResources()
										.getDrawable(
												R.drawable.card_background_pressed));
					else
						buttonContinue
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.card_background_pressed));
				}

				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					buttonContinue.setTextColor(getResources().getColor(
							R.color.theme_secondary));
					if (Build.VERSION.SDK_INT >= 16)
						buttonContinue.setBackground(
								getResources().getDrawable(
										R.drawable.card_background_normal_opaco));
					else
						buttonContinue
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.card_background_normal_opaco));
				}
				return false;
			}
		});
		
		// The cast needs PresentationActivity as host; finishPresentation opens the wizard and
		// finishes that activity, which removes this fragment with it.
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PresentationActivity) getActivity()).finishPresentation();
				
			}
		});
		

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	


}
