/*
 * Shows a teacher's profile: four labelled text fields plus an HTML introduction rendered in a
 * WebView. The teacher bean comes from the fragment arguments. initData fills the text views, then
 * configures the WebView and loads the introduction HTML. MyWebViewClient resizes images once each
 * page finishes and keeps link navigation inside the same WebView. onCreateView binds the views
 * with ButterKnife and keeps the Unbinder that onDestroyView releases.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.commonlib.base.BaseListFragment;

public class TeacherIntroFragment extends BaseListFragment {
	
	private static final String BEAN = "BEAN";
	
	@BindView(R.id.webView) WebView mWebView;
	@BindView(R.id.sex_tv) TextView sexTv;
	@BindView(R.id.school_tv) TextView schoolTv;
	@BindView(R.id.specialty_tv) TextView specialtyTv;
	@BindView(R.id.education_tv) TextView educationTv;
	/**
	 * Set in onCreateView and used in onDestroyView to clear the bound views.
	 */
	Unbinder unbinder;
	
	private TeacherDetailsBean teacherBean;
	
	public static TeacherIntroFragment newInstance(TeacherDetailsBean user){
		Bundle bundle=new Bundle();
		bundle.putSerializable(BEAN,user);
        TeacherIntroFragment teacherIntroFragment = new TeacherIntroFragment();
		teacherIntroFragment.setArguments(bundle);
        return teacherIntroFragment;
    }

	
	@Override
	public void initData(Bundle savedInstanceState) {
		teacherBean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
		// A sex value of 1 selects the first label; any other value, 0 included, selects the
		// second.
		sexTv.setText("性别："+(teacherBean.getSex()==1?"男":"女"));
		// The getters are concatenated as is, so a null value shows as the text "null".
		schoolTv.setText("毕业院校："+teacherBean.getGraduatedSchool());
		specialtyTv.setText("专业："+teacherBean.getProfession());
		educationTv.setText("学历："+teacherBean.getEducation());
		
		WebSettings settings = mWebView.getSettings();
		// Returning here skips loading, so the introduction is not shown.
		if (settings==null) {
			return;
		}
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        
        mWebView.setWebViewClient(new MyWebViewClient());

		// A null base URL is passed, and the introduction string itself is rendered as UTF-8 HTML.
		mWebView.loadDataWithBaseURL(null, teacherBean.getIntroduction(), "text/html", "utf-8", null);
		
	}
	
	 private class MyWebViewClient extends WebViewClient {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            // Runs after every page load, so images in the introduction and in any followed
	            // link are resized.
	            imgReset(view);
	        }
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning true marks the URL as handled; loading it here keeps navigation inside
	            // this WebView.
	            view.loadUrl(url);
	            return true;
	        }
	        //解决图片显示过大的问题
	        private void imgReset(WebView view) {
	            // Injects a script that gives every img element a max width of 100% and an auto
	            // height, so images scale to the view width.
	            view.loadUrl("javascript:(function(){" +
	                    "var objs = document.getElementsByTagName('img'); " +
	                    "for(var i=0 ;i < objs.length; i++) " +
	                    " {" +
	                    "var img = objs[i];   " +
	                    "   img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
	                    "}" +
	                    "})()");
	        }
	} 

	@Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_teacher_intro;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = super.onCreateView(inflater, container, savedInstanceState);
		// Binds against the view inflated by the base class; onDestroyView depends on unbinder
		// being set here.
		unbinder = ButterKnife.bind(this, inflate);
		return inflate;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after super and nulls the bound view fields.
		unbinder.unbind();
	}
	
}
