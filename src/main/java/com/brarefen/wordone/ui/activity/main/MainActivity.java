/*
 * Hosts four fragments in a ViewPager and keeps a row of four radio buttons in step with the
 * visible page. onCreate binds the views, creates the presenter and fills radiobuttons in page
 * order. initView then builds the fragment list and adapter and wires the listeners in both
 * directions. A page change checks the matching button with its listener detached, and a checked
 * button moves the pager. mPostion follows the current page so that onActivityResult can forward
 * results to the fragment being shown.
 */
package com.brarefen.wordone.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarefen.wordone.R;
import com.brarefen.wordone.ui.adapter.MainAdapter;
import com.brarefen.wordone.ui.fragment.FileFragment;
import com.brarefen.wordone.ui.fragment.HomeFragment;
import com.brarefen.wordone.ui.fragment.MineFragment;
import com.brarefen.wordone.ui.fragment.TemplateFragment;
import com.viterbibi.module_common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainActivityContract.View {

  public String curFragmentTag = "";
  public FragmentManager fragmentManager;
  public FragmentTransaction mFragmentTransaction;
  @BindView(R.id.page_view)
  ViewPager pageView;
  @BindView(R.id.rb_first)
  RadioButton rb_first;
  @BindView(R.id.rb_second)
  RadioButton rb_second;
  @BindView(R.id.rb_thrid)
  RadioButton rb_thrid;
  @BindView(R.id.rb_mine)
  RadioButton rb_mine;
  private MainActivityContract.Presenter presenter;
  private String TAG = MainActivity.class.getSimpleName();
  /**
   * Index i holds the button for page i, because onPageSelected looks buttons up by page position.
   */
  List<RadioButton> radiobuttons = new ArrayList<>();
  /**
   * Filled in initView in page order, so the adapter shows mFragmentList.get(i) on page i; calling
   * initView again would append duplicates.
   */
  List<Fragment> mFragmentList = new ArrayList<>();
  private Fragment homeFragment = new HomeFragment();
  private Fragment secondFragment = new FileFragment();
  private Fragment thridFragment = new TemplateFragment();
  private Fragment mineFragment = new MineFragment();
  /**
   * Index of the current page, from 0 to 3, written by both the page listener and the button
   * listener.
   */
  private int mPostion = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    presenter = new MainActivityPresenter(this);
    // The order of these adds must match the adapter's page order and the positions used in the
    // listener's switch, or swiping would check the wrong tab.
    radiobuttons.add(rb_first);
    radiobuttons.add(rb_second);
    radiobuttons.add(rb_thrid);
    radiobuttons.add(rb_mine);
    // rootView is not read by initView, so null is passed.
    initView(null);
    fragmentManager = getSupportFragmentManager();
    mFragmentTransaction = fragmentManager.beginTransaction();
    presenter.takeView(this, getIntent().getExtras());
  }

  @Override
  public void initView(View rootView) {
    mFragmentList.add(homeFragment);
    mFragmentList.add(secondFragment);
    mFragmentList.add(thridFragment);
    mFragmentList.add(mineFragment);
    MainAdapter adapter = new MainAdapter(getSupportFragmentManager(), mFragmentList);
    pageView.setAdapter(adapter);
    pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        mPostion = position;
        // For example, swiping to position 2 checks rb_thrid.
        RadioButton radioButton = radiobuttons.get(position);
        // Check the tab without triggering the listener again
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setChecked(true);

        // The shared listener is reattached so later taps on this button move the pager again.
        radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // All four buttons share one listener that picks the page from the view id.
    rb_first.setOnCheckedChangeListener(onCheckedChangeListener);
    rb_second.setOnCheckedChangeListener(onCheckedChangeListener);
    rb_thrid.setOnCheckedChangeListener(onCheckedChangeListener);
    rb_mine.setOnCheckedChangeListener(onCheckedChangeListener);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "onActivityResult 1 requestCode:" + requestCode);
    super.onActivityResult(requestCode, resultCode, data);
    // The result goes only to the fragment on the current page, which relies on mPostion staying
    // within 0 to 3.
    mFragmentList.get(mPostion).onActivityResult(requestCode,resultCode,data);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void insertModelFinish() {

  }



  private void createWpsFile() {

  }

  /**
   * Only calls with isChecked true act, so the call that unchecks the previous button does
   * nothing. Tapping rb_mine sets mPostion to 3 and shows the fourth page, after which
   * onPageSelected writes the same value again. An id outside the four cases changes nothing.
   */
  private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
        switch (buttonView.getId()) {
          case R.id.rb_first:
            mPostion = 0;
            pageView.setCurrentItem(0);
            break;
          case R.id.rb_second:
            mPostion = 1;
            pageView.setCurrentItem(1);
            break;
          case R.id.rb_thrid:
            mPostion = 2;
            pageView.setCurrentItem(2);
            break;
          case R.id.rb_mine:
            mPostion=3;
            pageView.setCurrentItem(3);
            break;
        }
      }
    }
  };

}
