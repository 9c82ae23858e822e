package com.selralin.tools;

import com.selralin.AppTestBase;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;
import org.junit.Test;

public class FicoDebugTest extends AppTestBase {
    @Test
    public void debug() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        System.out.println("SUMMARY " + BarclayCardApplication.getApplication().getSummaryResult());
        System.out.println("CONFIG " + BarclayCardApplication.getApplication().getAccountConfigResult());
        System.out.println("DIALOG " + dialogMessage());
        System.out.println("SCREEN " + screenText(main.findViewById(android.R.id.content)));
        tapMenu(main, main.getString(R.string.fico_score_title));
        main.findViewById(R.id.btn_accept).performClick();
        System.out.println("DIALOG2 " + dialogMessage());
        idle();
        System.out.println("DIALOG3 " + dialogMessage());
        System.out.println("FICO " + BarclayCardApplication.getApplication().getFicoSummaryResult());
        System.out.println("SCREEN " + screenText(main.findViewById(android.R.id.content)));
    }
}
