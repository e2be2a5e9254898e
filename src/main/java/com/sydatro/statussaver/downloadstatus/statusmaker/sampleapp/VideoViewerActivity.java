/*
 * Plays one video from a shared list and lets it be stepped through, shared, sent to the
 * com.whatsapp package, or saved or deleted. initData picks the list from FilesData by the
 * recent/saved mode, plays the entry at the intent's position, and wires the MediaController
 * prev/next buttons and three image buttons. Every handler reads the path field, which prev/next
 * keep in step with position. Share, reshare and download each pass through showAdOnCount, then
 * either act at once or defer the same action to the interstitial's onAdClosed callback.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoViewerActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance of this screen; initData reassigns it, and the
	 * prev/next listeners index into it with position.
	 */
	private static ArrayList<File> videos;
	/**
	 * Path of the video now playing; every action button builds its File from it, and it stays
	 * null when the start position is out of range.
	 */
	String path;
	ImageView ivDownload, ivShare, ivReshare;
	int position = 0;
	FrameLayout frameLayout;
	Context mContext;
	/**
	 * Set from the intent in getLayoutResource; true makes the download button delete the file
	 * instead of saving a copy.
	 */
	boolean isSaved = false;
	InterstitialAd interstitialAd;
	private UnifiedNativeAd nativeAd;

	@Override
	protected int getLayoutResource() {
		// isSaved is read here because this method decides the layout, and the same flag later
		// drives downloadVideo.
		isSaved = getIntent().getBooleanExtra(Constants.KEY_IS_SAVED, false);
		if (isSaved) {
			return R.layout.activity_video_viewer_saved;
		} else
			return R.layout.activity_video_viewer;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mContext = this;
		// Init Views
		Toolbar toolbar = findViewById(R.id.toolimageviewer);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Assumes the toolbar's first child is its title TextView; the cast fails if the layout
		// puts another view first.
		TextView textView = (TextView) toolbar.getChildAt(0);
		textView.setTextColor(getResources().getColor(R.color.white));
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "SHOWG.TTF");
		textView.setTypeface(typeFace);
		ivDownload = findViewById(R.id.ivDownloadVideo);
		ivShare = findViewById(R.id.ivShareVideo);
		ivReshare = findViewById(R.id.ivReshareVideo);
		frameLayout = findViewById(R.id.fl_adplaceholder);


		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Video Viewer Activity");
		((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

		//get list of videos
		if (FilesData.getRecentOrSaved() != null && FilesData.getRecentOrSaved().equals("recent")) {
			videos = FilesData.getWhatsAppFilesVideos();
		} else {
			videos = FilesData.getSavedFilesVideos();
		}
		final VideoView videoView = findViewById(R.id.videoView);
		try {
			// Without extras, getExtras() returns null and the call throws; the catch shows a
			// toast and position stays 0.
			position = getIntent().getExtras().getInt("position");
		} catch (NullPointerException ne) {
			Toast.makeText(this, getString(R.string.imageviewer_error), Toast.LENGTH_SHORT).show();
		}
		// Only sets a path when the index is valid, for example position 4 with 3 videos leaves
		// path null and nothing loaded.
		if(videos.size()>0 && position <videos.size()) {
			path = videos.get(position).getPath();
			videoView.setVideoPath(path);
		}
		final MediaController mediacontrol = new MediaController(VideoViewerActivity.this, false);
		videoView.setMediaController(mediacontrol);
		videoView.setFitsSystemWindows(true);
		// show(0) keeps the controller visible with no timeout, so the prev/next buttons stay
		// reachable.
		mediacontrol.show(0);
		mediacontrol.setVisibility(View.VISIBLE);
		mediacontrol.setAnchorView(videoView);
		videoView.start();

		// First listener is "next", second is "previous"; both wrap around. With 3 videos, next at
		// position 2 goes to 0 and previous at 0 goes to 2.
		mediacontrol.setPrevNextListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videos.size()-1 == position) {
					position = 0;
					videoView.setVideoPath(videos.get(position).getPath());
					videoView.start();
				}
				else {
					videoView.setVideoPath(videos.get(++position).getPath());
					videoView.start();
				}
				// Keeps path in step with the new position so share, reshare and download act on
				// the video now on screen.
				path = videos.get(position).getPath();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position==0){
					position = videos.size()-1;
					videoView.setVideoPath(videos.get(position).getPath());
					videoView.start();
				}
				else{
					videoView.setVideoPath(videos.get(--position).getPath());
					videoView.start();
				}
				path = videos.get(position).getPath();
			}
		});

		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareVideo();
			}
		});
		ivReshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reshareVideo();
			}
		});
		ivDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadVideo();
			}
		});

	}



	/**
	 * Routes "i" to ImageViewerActivity by casting context; any other value shares the file as
	 * video through shareVideo(String, String).
	 */
	public void shareFile(File file, Context context, String s) {
		Intent mediaIntent = new Intent();
		mediaIntent.setAction(Intent.ACTION_SEND);
		// Uri.parse on a plain path gives a string equal to the path, which shareVideo hands to
		// the media scanner.
		Uri mediaUriTemp = Uri.parse(file.getPath());
		if (s.equals("i")) {
			((ImageViewerActivity) context).shareFile(file, context, "i", false);
		} else {


			shareVideo("Status Saver", String.valueOf(mediaUriTemp));
		}
	}

	/**
	 * Scans the file first so the callback receives a media-store Uri for it; the chooser is only
	 * started inside onScanCompleted.
	 */
	public void shareVideo(final String Subject, String path) {
		MediaScannerConnection.scanFile
				(this.mContext,
						new String[]{path},
						null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {

								Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								sharingIntent.setType("video/*");

								sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
								sharingIntent.putExtra(Intent.EXTRA_TITLE, Subject);
								sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
								sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
								VideoViewerActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share Using"));

							}
						});
	}


	/**
	 * Returns true and stores 0 whenever the stored count is zero or more, so with the default of
	 * 0 it is true each time; a negative count, for example -2, is stored as -1 and returns false.
	 */
	private boolean showAdOnCount(int saveCount) {
		Log.e("AdCount", "" + saveCount);
		boolean isShow = false;
		if (saveCount >= 0) {
			isShow = true;
			SharedPref.getInstance(VideoViewerActivity.this).savePref(Constants.KEY_AD_COUNT, 0);
		} else {
			SharedPref.getInstance(VideoViewerActivity.this).savePref(Constants.KEY_AD_COUNT, ++saveCount);
		}

		return isShow;
	}

	private void showInterstitial() {
		Toast.makeText(mContext, " ", Toast.LENGTH_SHORT).show();
	}


	// menu toolbar back button performs onback pressed
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onBackPressed();
		return true;
	}

	/**
	 * In saved mode this deletes the file at path, refreshes through FileOperations with true and
	 * leaves the screen; otherwise it passes the file to FileOperations with false. The action
	 * runs at once when requestNewInterstitial returns false, or after the interstitial closes
	 * when it returns true.
	 */
	public void downloadVideo() {
		if (isSaved) {
			try {
				if (showAdOnCount(SharedPref.getInstance(VideoViewerActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
					if (!Global.getInstance().requestNewInterstitial()) {
						if (!isSaved) {
							showSnackbar("Delete Error! Video not Saved");
						} else {
							File delete_sFile = new File(path);
							if (delete_sFile.exists()) {
								// The file is removed before saveAndRefreshFiles(…, true) is told
								// about it, and onBackPressed runs only if the file existed.
								delete_sFile.delete();
								try {
									FileOperations.saveAndRefreshFiles(delete_sFile, mContext, true);
								} catch (IOException e) {
									e.printStackTrace();
								}
								onBackPressed();
							}
						}
					} else Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							// Clears the listener and the global ad and request, then calls
							// LoadAds before the deferred delete runs, so the next interstitial
							// can be prepared.
							super.onAdClosed();
							Global.getInstance().mInterstitialAd.setAdListener(null);
							Global.getInstance().mInterstitialAd = null;
							Global.getInstance().ins_adRequest = null;
							Global.getInstance().LoadAds();
							if (!isSaved) {
								showSnackbar("Delete Error! Video not Saved");
							} else {
								File delete_sFile = new File(path);
								if (delete_sFile.exists()) {
									delete_sFile.delete();
									try {
										FileOperations.saveAndRefreshFiles(delete_sFile, mContext, true);
									} catch (IOException e) {
										e.printStackTrace();
									}
									onBackPressed();
								}
							}

						}

						@Override
						public void onAdFailedToLoad(int i) {
							super.onAdFailedToLoad(i);
						}

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}
					});
				} else {
					if (!isSaved) {
						showSnackbar("Delete Error! Video not Saved");
					} else {
						File delete_sFile = new File(path);
						if (delete_sFile.exists()) {
							delete_sFile.delete();
							try {
								FileOperations.saveAndRefreshFiles(delete_sFile, mContext, true);
							} catch (IOException e) {
								e.printStackTrace();
							}
							onBackPressed();
						}
					}
				}
			} catch (NullPointerException ne) {
				ne.getStackTrace();
			}

		} else {
			try {
				if (showAdOnCount(SharedPref.getInstance(VideoViewerActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
					if (!Global.getInstance().requestNewInterstitial()) {
						File s_File = new File(path);
						try {
							FileOperations.saveAndRefreshFiles(s_File, mContext, false);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							Global.getInstance().mInterstitialAd.setAdListener(null);
							Global.getInstance().mInterstitialAd = null;
							Global.getInstance().ins_adRequest = null;
							Global.getInstance().LoadAds();
							File s_File = new File(path);
							try {
								FileOperations.saveAndRefreshFiles(s_File, mContext, false);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAdFailedToLoad(int i) {
							super.onAdFailedToLoad(i);
						}

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}
					});

				} else {
					File s_File = new File(path);
					try {
						FileOperations.saveAndRefreshFiles(s_File, mContext, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (NullPointerException ne) {
				ne.getStackTrace();
			}
		}
	}

	/**
	 * Sends the current video straight to the com.whatsapp package through a FileProvider Uri,
	 * using the same immediate-or-after-ad pattern as the other actions.
	 */
	public void reshareVideo() {
		try {
			if (showAdOnCount(SharedPref.getInstance(mContext).getIntPref(Constants.KEY_AD_COUNT, 0))) {
				if (!Global.getInstance().requestNewInterstitial()) {
					// The authority is the app's package name plus ".provider"; it has to match a
					// provider declared for this app or getUriForFile throws.
					Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path));
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setPackage("com.whatsapp");
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					sendIntent.setType("video/*");
					// Grants the receiving app read access to the content Uri, which it needs to
					// open the file.
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						startActivity(sendIntent);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(mContext, "Error Sharing Image..", Toast.LENGTH_SHORT).show();
					}
				} else Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						Global.getInstance().mInterstitialAd.setAdListener(null);
						Global.getInstance().mInterstitialAd = null;
						Global.getInstance().ins_adRequest = null;
						Global.getInstance().LoadAds();
						Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path));
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setPackage("com.whatsapp");
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
						sendIntent.setType("video/*");
						sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						try {
							startActivity(sendIntent);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(mContext, "Error Sharing Image..", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
						Global.getInstance().LoadAds();
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}
				});
			} else {
				Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path));
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setPackage("com.whatsapp");
				sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
				sendIntent.setType("video/*");
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(sendIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext, "Error Sharing Image..", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (
				NullPointerException ne) {
			ne.getStackTrace();
		}
	}

	/**
	 * Shares the current video through a chooser, either at once or once the interstitial closes;
	 * the "v" tag sends shareFile down its video branch.
	 */
	public void shareVideo() {
		try {
			if (showAdOnCount(SharedPref.getInstance(VideoViewerActivity.this).getIntPref(Constants.KEY_AD_COUNT, 0))) {
				if (!Global.getInstance().requestNewInterstitial()) {
					shareFile(new File(path), mContext, "v");
				} else Global.getInstance().mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						Global.getInstance().mInterstitialAd.setAdListener(null);
						Global.getInstance().mInterstitialAd = null;
						Global.getInstance().ins_adRequest = null;
						Global.getInstance().LoadAds();
						shareFile(new File(path), mContext, "v");
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}
				});

			} else {
				shareFile(new File(path), mContext, "v");
			}
		} catch (
				NullPointerException ne) {
			ne.getStackTrace();
		}
	}

}
