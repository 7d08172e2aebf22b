/*
 * Hosts the signed-in screen: a toolbar tied to a NavController, and a side drawer with section
 * entries, the user's name and picture, outside links and a child selector. onCreate builds the
 * binding, the app bar configuration and the controller before calling displaySideMenuData,
 * because the drawer's click handlers navigate through that controller. Two LiveData streams drive
 * the screen: the auth token, which sends the user to LoginActivity once logged out, and the
 * selected beneficiary, whose changes come back through onChanged to refresh the selector and one
 * menu title. Taps reach onItemClick, onClick and onSideBeneficiaryClick.
 */
package it.gardeno.mydolce.app.controllers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.AuthApi;
import api.BeneficiaryApi;

import base.BaseActivity;

import com.bumptech.glide.Glide;

import app.databinding.ActivityMainBinding;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;

import app.ui.lists.SideChildrenAdapter;
import app.ui.lists.SideMenuAdapter;

import app.model.SideMenuItem;

import app.model.Student;
import app.model.UserProfile;

public class MainActivity extends BaseActivity implements View.OnClickListener, SideMenuAdapter.OnSideMenuClickListener, SideChildrenAdapter.SideChildListener, Observer<Student> {

    /**
     * Marks the listed destinations as top level, so they show the drawer icon rather than an up
     * arrow; shared by the action bar setup and onSupportNavigateUp.
     */
    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    private NavController navController;
    private SideMenuAdapter sideMenuAdapter;
    /**
     * Built in displaySideMenuData; the order matters because onChanged rewrites the title at
     * index 1, the today-at entry.
     */
    private ArrayList<SideMenuItem> menuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar must be the action bar before setupActionBarWithNavController, which writes
        // destination titles and the drawer icon into it.
        setSupportActionBar(binding.appBarMain.toolbar);

        DrawerLayout drawer = binding.drawerLayout;

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_board, R.id.nav_news, R.id.nav_diary, R.id.nav_documents, R.id.nav_news_detail, R.id.nav_support, R.id.nav_today_at_nursey)
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);

        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        // The observer is bound to this activity's lifecycle, and LiveData hands over its current
        // value when it becomes active, so a session already gone at start also leads to the login
        // screen.
        AuthApi.getInstance().tokenLiveData.observe(this, s -> {
            if (!AuthApi.getInstance().isLoggedIn()) {
                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                // CLEAR_TOP removes the activities above an existing LoginActivity in the task, if
                // one is there.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        // Runs last because the listeners it wires use navController, which must already be set.
        displaySideMenuData();
    }

    /**
     * Closes the drawer, then looks up the tapped row in the adapter and navigates to its
     * destination id; for example, position 3 is the news entry, so it opens R.id.nav_news.
     */
    @Override
    public void onItemClick(View view, int position) {
        DrawerLayout drawer = binding.drawerLayout;
        drawer.closeDrawer(GravityCompat.START);
        SideMenuItem menuItem = sideMenuAdapter.getItem(position);
        navController.navigate(menuItem.getMenuItemId());
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    private void displaySideMenuData() {
        // Uses the school logo of the selected student, falling back to the bundled logo when the
        // student, its school or the logo is null.
        Student student = BeneficiaryApi.getInstance().getSelectedBeneficiary();
        Glide.with(this)
                .load((student != null && student.getSchool() != null && student.getSchool().getLogo() != null) ? student.getSchool().getLogo() : R.drawable.logo)
                .fitCenter().into(binding.headerLogo);

        UserProfile user = AuthApi.getInstance().getUser();

        // With no user the name and picture keep whatever the layout shows.
        if (user != null) {
            binding.fullName.setText(user.getFullname());
            Glide.with(this)
                    .load((user.getProfileImageFile() != null && user.getProfileImageFile().length > 0 && user.getProfileImageFile()[0].getUri() != null) ? user.getProfileImageFile()[0].getUri() : R.drawable.parent)
                    .circleCrop().into(binding.userProfileImage);
        }

        menuItems = new ArrayList<>();
        menuItems.add(new SideMenuItem(getString(R.string.menu_board), R.drawable.ic_touch_app, R.id.nav_board));
        // The title depends on whether a nursery is selected; onChanged recomputes it when the
        // selection changes.
        menuItems.add(new SideMenuItem(getString(BeneficiaryApi.getInstance().isNurseySelected() ? R.string.today_at_nursery : R.string.today_at_school), R.drawable.ic_school, R.id.nav_today_at_nursey));
        menuItems.add(new SideMenuItem(getString(R.string.menu_diary), R.drawable.ic_time, R.id.nav_diary));
        menuItems.add(new SideMenuItem(getString(R.string.menu_news), R.drawable.ic_layers, R.id.nav_news));
        menuItems.add(new SideMenuItem(getString(R.string.menu_documents), R.drawable.ic_exam, R.id.nav_documents));
        menuItems.add(new SideMenuItem(getString(R.string.menu_support), R.drawable.ic_support, R.id.nav_support));
        RecyclerView recyclerView = findViewById(R.id.appMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sideMenuAdapter = new SideMenuAdapter(this, menuItems);
        sideMenuAdapter.setClickListener(this);
        recyclerView.setAdapter(sideMenuAdapter);

        binding.logoutButton.setOnClickListener(this);
        binding.portal.setOnClickListener(this);
        binding.editProfile.setOnClickListener(this);
        binding.privacyLink.setOnClickListener(this);

        // The selector always gets the full list, but a selected child is set only when
        // beneficiaries exist.
        binding.sideChildrenSelector.setBeneficiaries(BeneficiaryApi.getInstance().getBeneficiaries());
        if (BeneficiaryApi.getInstance().hasBeneficiaries()) {
            binding.sideChildrenSelector.setSelectedBeneficiary(BeneficiaryApi.getInstance().getSelectedBeneficiary());
        }

        // Passing this as owner ties the observer to the activity, so onChanged stops with it.
        BeneficiaryApi.getInstance().selectedBeneficiaryLiveData.observe(this, this);
        binding.sideChildrenSelector.setOnSelectChildListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items whose ids match navigation destinations navigate there; the others fall
        // through to the default handling.
        return NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item);
    }

    private void logout() {
        // Nothing navigates here; the move to the login screen comes from the token observer set
        // up in onCreate, when the token LiveData updates.
        AuthApi.getInstance().logout();
    }

    private void openEditProfile() {
        // Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when none does.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/"));
        startActivity(i);
    }

    private void openPortal() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/"));
        startActivity(i);
    }

    private void openPrivacyLink() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://backend.example/privacy"));
        startActivity(i);
    }

    @Override
    public void onSideBeneficiaryClick(Student student) {
        // Only changes the selection in BeneficiaryApi; this screen refreshes in onChanged when
        // selectedBeneficiaryLiveData emits.
        BeneficiaryApi.getInstance().setSelectedChild(student);
    }

    @Override
    public void onChanged(Student student) {
        binding.sideChildrenSelector.setSelectedBeneficiary(student);
        // Index 1 is the today-at entry added second in displaySideMenuData.
        menuItems.get(1).setTitle(getString(BeneficiaryApi.getInstance().isNurseySelected() ? R.string.today_at_nursery : R.string.today_at_school));
        // Rebinds every row so the changed title shows.
        sideMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.logoutButton:
                logout();
                break;
            case R.id.portal:
                openPortal();
                break;
            case R.id.editProfile:
                openEditProfile();
                break;
            case R.id.privacyLink:
                openPrivacyLink();
                break;

        }
    }
}
