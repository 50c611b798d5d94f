/*
 * Builds ThemeMain from a launcher intent and prints the theme name, info line, page position and
 * which bottom button group is visible.
 */
package com.daldato.app.theme.dx_theme.NvsOZJGDXkZrWax;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric launches ThemeMain as Android would and this prints what the
 * preview screen shows. Not a test; run it by name (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
    @Test
    public void show() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PreviewController c = Robolectric.buildActivity(ThemeMain.class, launch).setup().get().mController;
        System.out.println("Theme: " + c.mThemeName.getText());
        System.out.println("Info:  " + c.mThemeInfo.getText());
        System.out.println("Page:  " + c.mCurrentPage.getText() + "/" + c.mTotalPage.getText());
        // Prints an empty label when neither group is visible and both labels run together when
        // both are.
        System.out.println("Bottom bar: "
                + (c.mGroupBtnSingle.getVisibility() == View.VISIBLE ? "single Apply button" : "")
                + (c.mGroupBtnTwo.getVisibility() == View.VISIBLE ? "Icons and Apply buttons" : ""));
    }
}
