package com.dralevo.gondi.module.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;

import java.util.List;

/** What a user does to reach the camera grid of the video tab. */
final class VideoSteps {

    private VideoSteps() {
    }

    /** Signs in, lets the project page report 滨海花园项目 (p1) and opens the video tab once it shows that many cameras. */
    static MainActivity openGrid(String account, String password, int cameras) throws Exception {
        MainActivity main = MainSteps.signIn(account, password);
        MainSteps.projectPageReports(main, "p1", "滨海花园项目");
        MainSteps.tab(main, 2);
        Host.waitUntil(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() == cameras);
        return main;
    }

    static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recylerview);
    }

    /** Group, name and state of each camera in the grid, as shown. */
    static List<String> shown(MainActivity main) throws InterruptedException {
        Host.waitUntil(() -> true);
        return Host.texts(grid(main));
    }

    /** Taps the grid cell of the camera with this name. */
    static void tapCamera(MainActivity main, String name) throws InterruptedException {
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (Host.texts(cell).contains(name)) {
                Host.click(cell);
                return;
            }
        }
        throw new AssertionError("no camera " + name);
    }
}
