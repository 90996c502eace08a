package com.veldato.controlmovil;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * The host's part for osmdroid's map: Robolectric's shadow skips the real constructor of
 * ZoomButtonsController, so the zoom buttons it would build are missing and every call on them
 * would fail. Here they do nothing, as hidden zoom buttons do.
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsFix extends ShadowZoomButtonsController {
	@Implementation protected void setZoomInEnabled(boolean enabled) {}
	@Implementation protected void setZoomOutEnabled(boolean enabled) {}
	@Implementation protected void setVisible(boolean visible) {}
	@Implementation protected boolean isVisible() { return false; }
	@Implementation protected boolean onTouch(View v, MotionEvent event) { return false; }
}
