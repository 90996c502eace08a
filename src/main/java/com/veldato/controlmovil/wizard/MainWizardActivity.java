/*
 * Wizard activity whose configuration step calls startApp directly, with no dialog.
 */
package com.veldato.controlmovil.wizard;

public class MainWizardActivity extends MainWizardActivityBASE {

    @Override
    protected void configurationDialog() {
        startApp();
    }

}
