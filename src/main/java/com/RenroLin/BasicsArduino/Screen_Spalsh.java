/*
 * Runs at launch to make sure the app's offline data exists and to load ad settings before opening
 * Screen_Main. It looks for the database file in the folder chosen by getStorageDir; when it is
 * missing, downloadData fetches a zip, unzip extracts it, and DatabaseInitTask prepares the
 * database in the background and then opens Screen_Main. When the file already exists, it waits
 * about 3.5 s instead and opens Screen_Main directly. In both cases the ad list is fetched twice,
 * by a file download parsed with org.json and by a Retrofit call, and both write the static
 * adItems; adsLoaded, which Screen_Main reads, is set only by the file download.
 */
package com.RenroLin.BasicsArduino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.RenroLin.BasicsArduino.data.AdGate;
import com.RenroLin.BasicsArduino.data.AdItem;
import com.RenroLin.BasicsArduino.data.DatabaseHelper;
import com.RenroLin.BasicsArduino.data.ProgressFormatter;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Screen_Spalsh extends AppCompatActivity {

	TextView progressText;
	ProgressBar progressBar;
	File storageDir;
	File dbFile;
	File zipFile;
	boolean loading;
	SharedPreferences prefs;

	/**
	 * Set in onCreate before downloadData runs, which reads it as the download folder, so that
	 * order must be kept.
	 */
	private static String storageDirPath;

	/**
	 * Returns the first app-specific external files directory when external storage is mounted,
	 * otherwise the internal files directory; every file path in this class is built from it, so
	 * the download, the extracted data and the database check all point at the same folder.
	 */
	public static String getStorageDir(Context context) {
		boolean mounted = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mounted = true;
		}
		final Context appContext = context.getApplicationContext();
		final File[] dirs = mounted ? ContextCompat.getExternalFilesDirs(appContext, null)
				: new File[] { appContext.getFilesDir() };
		return dirs[0].getAbsolutePath();
	}
	// A difference between the real and the usable display size means an on-screen navigation bar.
	public static boolean hasNavigationBar(WindowManager windowManager) {
		Display d = windowManager.getDefaultDisplay();

		DisplayMetrics realDisplayMetrics = new DisplayMetrics();
		d.getRealMetrics(realDisplayMetrics);

		int realHeight = realDisplayMetrics.heightPixels;
		int realWidth = realDisplayMetrics.widthPixels;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		d.getMetrics(displayMetrics);

		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		// Example: a real height of 2400 and a usable height of 2280 give a positive difference,
		// so true; equal sizes in both directions give false.
		return ((realWidth - displayWidth) > 0) || ((realHeight - displayHeight) > 0);
	}

	/**
	 * Shared with Screen_Main through static access; entries are appended by the JSON download and
	 * the whole list is replaced by loadAdList when its response has a body.
	 */
	public static ArrayList<AdItem> adItems = new ArrayList<>();
	/**
	 * 1 only after the ad file downloads and parses into at least two items; 0 on download error,
	 * on fewer items, and by default before either callback runs.
	 */
	public static int adsLoaded;

	public interface AdService {

		/**
		 * Relative path resolved against the base URL built in AdServiceFactory; the response body
		 * is parsed into a list of AdItem by Gson.
		 */
		@GET("HCDV_RenroLin_LearnArduino.php")
		Call<List<AdItem>> fetchAdList();
	}

	public static class AdServiceFactory {

		static AdService createService() {
			// The host comes from the data.host system property when set, otherwise the built-in
			// default; the base URL ends with a slash, which Retrofit requires for relative paths
			// such as the one on fetchAdList.
			Retrofit retrofit = RetrofitBuilder.buildRetrofit(System.getProperty("data.host", "http://data.example") + "/A_Data/ServerQuangCao/TK_HCDV/");
			return retrofit.create(AdService.class);
		}
	}

	static class RetrofitBuilder {
		static Retrofit buildRetrofit(final String BASE_URL) {

			OkHttpClient.Builder builder = new OkHttpClient.Builder() ;
			// All three timeouts are 10 s, OkHttp retries failed connections, and only HTTP/1.1 is
			// offered to the server.
			builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
			builder.readTimeout(10000, TimeUnit.MILLISECONDS);
			builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
			builder.retryOnConnectionFailure(true);

			builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

			OkHttpClient client = builder.build() ;

			GsonBuilder gsonBuilder = new GsonBuilder();
			// Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted
			// names.
			gsonBuilder.setLenient();
			Gson gson = gsonBuilder.create();
			Retrofit.Builder builder2 = new Retrofit.Builder() ;
			builder2.baseUrl(BASE_URL);
			builder2.client(client);
			builder2.addConverterFactory(GsonConverterFactory.create(gson));
			return builder2.build() ;
		}
	}

	/**
	 * Asynchronous: the result arrives later on a callback and never changes adsLoaded; failures
	 * are ignored, leaving adItems as it was.
	 */
	private void loadAdList() {

		AdService service = AdServiceFactory.createService();
		Call<List<AdItem>> call = service.fetchAdList();
		call.enqueue(new Callback<List<AdItem>>() {
			@Override
			public void onResponse(Call<List<AdItem>> call, Response<List<AdItem>> response) {

				// The cast relies on Gson building an ArrayList for a List type, which is its
				// default behaviour.
				if (response.body() != null) adItems = (ArrayList<AdItem>) response.body() ;
			}

			@Override
			public void onFailure(Call<List<AdItem>> call, Throwable t) {

			}
		});
	}

	/**
	 * Acts as a toggle keyed on downloadId: a running download is paused, a paused one resumed,
	 * and only otherwise is a new download started; downloadId is 0 before the first start and is
	 * reset to 0 on error.
	 */
	private void downloadData() {
		progressText.setText("Loading....");
		if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
			PRDownloader.pause(downloadId);
			return;
		}
		if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
			PRDownloader.resume(downloadId);

			return;
		}
		// The zip is saved as DATA_HCDV_Arduino.zip in storageDirPath, the same path held by
		// zipFile, so unzip finds it there.
		DownloadRequest request = PRDownloader.download(System.getProperty("data.host", "http://data.example") + "/A_Data/A_DuLieuUngDung_Online/DATA_HCDV_Arduino.zip",
				this.storageDirPath, "DATA_HCDV_Arduino.zip").build();

		request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
			@Override
			public void onStartOrResume() {
				progressBar.setIndeterminate(false);
			}
		});

		request.setOnPauseListener(new OnPauseListener() {
			@Override
			public void onPause() {

			}
		});

		request.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel() {
			}
		});

		request.setOnProgressListener(new OnProgressListener() {
			@Override
			public void onProgress(Progress progress) {
				// Guards against an unknown total: 512 of 2048 bytes gives 25, while a totalBytes
				// of 0 shows 0 instead of dividing by zero.
				long progressPercent = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
				progressBar.setProgress((int) progressPercent);
				progressText.setText("Loading: " + ProgressFormatter.formatSizeRange(progress.currentBytes, progress.totalBytes));
				progressBar.setIndeterminate(false);
			}
		});

		downloadId = request.start(new OnDownloadListener() {
			@Override
			public void onDownloadComplete() {

				// Switches the bar back to an indeterminate blue spinner for the unpack step.
				progressBar.setIndeterminate(true);
				progressBar.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
				progressText.setText("Unpacking....");
				// Extraction starts 2 s after completion on a Handler bound to the calling
				// thread's looper; if unzip throws, the exception is only printed and
				// DatabaseInitTask, started at the end of unzip, never runs, so the splash stays
				// open.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							unzip( zipFile, storageDir);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}, 2000);
			}

			@Override
			public void onError(Error error) {
				// Clears the progress display and downloadId so the screen returns to its idle
				// state after a failed download.
				Toast.makeText(getApplicationContext(), "Please check the network connection !", Toast.LENGTH_SHORT).show();

				progressText.setText("");
				progressBar.setProgress(0);
				downloadId = 0;
				progressBar.setIndeterminate(false);
			}
		});
	}

	/**
	 * Reads the whole file with one read into a buffer sized by available(); returns null if
	 * opening or reading throws an IOException.
	 */
	public String readFileAsString(String fileName) {
		String data = null;
		File file = new File(getStorageDir(getApplicationContext()) + "/" + fileName);
		try {
			InputStream stream = new FileInputStream(file.getPath());

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			data = new String(buffer, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Entries are written relative to targetDirectory; the progress views are hidden as soon as
	 * any file entry finishes and again when the loop ends.
	 */
	public void unzip(File zipFile, File targetDirectory) throws IOException {
		ZipInputStream zis = new ZipInputStream(
				new BufferedInputStream(new FileInputStream(zipFile)));
		try {
			ZipEntry ze;
			int count;
			byte[] buffer = new byte[80192];
			// Canonical paths resolve ".." and links: an entry named "../x" resolves outside
			// targetPath and aborts the whole extraction with an IOException, while entries inside
			// it pass.
			String targetPath = targetDirectory.getCanonicalPath();
			while ((ze = zis.getNextEntry()) != null) {
				File file = new File(targetDirectory, ze.getName());
				String filePath = file.getCanonicalPath();
				if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator))
					throw new IOException("Entry is outside of the target directory: " +
							ze.getName());
				// Parent directories are created for file entries too, because an archive may list
				// files without separate directory entries.
				File dir = ze.isDirectory() ? file : file.getParentFile();
				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " +
							dir.getAbsolutePath());
				if (ze.isDirectory())
					continue;
				FileOutputStream fout = new FileOutputStream(file);
				try {
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}
				} finally {
					progressBar.setVisibility(View.INVISIBLE);
					progressText.setVisibility(View.INVISIBLE);
					fout.close();
				}
			}
		} finally {
			progressBar.setVisibility(View.INVISIBLE);
			zis.close();
		}
		// Reached only when every entry was extracted without an exception.
		new DatabaseInitTask(getApplicationContext()).execute();
	}

	@SuppressLint("StaticFieldLeak")
	class DatabaseInitTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The context argument is not stored; the task uses the enclosing activity's
		 * getApplicationContext instead.
		 */
		DatabaseInitTask(Context applicationContext) {
			super();
		}


		@Override
		protected Void doInBackground(Void... params) {
			try {
				DatabaseHelper.getInstance(getApplicationContext()).prepareDatabase();
			} catch (IOException mIOException) {
				mIOException.printStackTrace();
			}
			return null;
		}


		@Override
		protected void onPreExecute() {


		}

		@Override
		protected void onPostExecute(Void result) {

			loading = false;
			Intent intent = new Intent(getApplicationContext(), Screen_Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Finishing the splash keeps back from Screen_Main from returning to it.
			finish();
		}
	}

	/**
	 * Id of the current data download; 0 before one is started and after the last one failed.
	 */
	int downloadId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh_ung_dung);
		Window window = getWindow();
		// Lets the layout extend under the system bars; spaceView is made visible only when
		// hasNavigationBar detects a navigation bar.
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		progressBar = findViewById(R.id.progress);
		progressText = findViewById(R.id.progress_text);
		LinearLayout spaceView =  findViewById(R.id.spaceview);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (hasNavigationBar(windowManager) ) {
			spaceView.setVisibility(View.VISIBLE);
		}

		// Resets TimeShowFullBN to 0 in the DataQC preferences on every launch, before either
		// branch runs.
		this.prefs = getSharedPreferences("DataQC", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong("TimeShowFullBN", 0);
		editor.apply();

		this.storageDir = new File(Screen_Spalsh.getStorageDir(getApplicationContext()));
		storageDirPath = storageDir.getPath();

		this.zipFile = new File(Screen_Spalsh.getStorageDir(getApplicationContext())
				+ "/DATA_HCDV_Arduino.zip");

		this.dbFile = new File(Screen_Spalsh.getStorageDir(getApplicationContext())
				+ "/ArduinoBasics_Sqlite.db3");


		// The database file's presence decides the branch: when it is missing the launch goes
		// through download, unpack and database preparation before Screen_Main opens.
		if (!this.dbFile.exists()) {

			progressText.setText("Loading....");
			progressBar.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			// Downloads the ad configuration file and parses it into adItems
			PRDownloader.download(System.getProperty("data.host", "http://data.example") + "/A_Data/ServerQuangCao/TK_HCDV/HCDV_RenroLin_LearnArduino.php",
					new File(Screen_Spalsh.getStorageDir(getApplicationContext())).getPath(),
					"HCDV_RenroLin_LearnArduino.php").build().start(new OnDownloadListener() {
				@SuppressLint("SetTextI18n")
				@Override
				public void onDownloadComplete() {

					// adsLoaded is raised first and lowered again below if parsing produced fewer
					// than two items.
					adsLoaded = 1;

					String readFileDatajson = readFileAsString("HCDV_RenroLin_LearnArduino.php");
					try {
						JSONArray jsonArray = new JSONArray(readFileDatajson);
						// Each object needs both keys; a missing key throws JSONException, which
						// ends the loop but keeps the items already added. AdItem's first argument
						// is the index as text, such as "0" or "1".
						for (int count = 0; count < jsonArray.length(); count++) {
							JSONObject jsonObject = jsonArray.getJSONObject(count);

							String adqc = jsonObject.getString("tenquangcao");
							String adid = jsonObject.getString("idquangcao");

							adItems.add(new AdItem("" + count, adqc, adid));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Screen_Main reads entries 0 and 1, so a file with a single object, for
					// example, leaves adsLoaded at 0.
					if (adItems.size() < 2) adsLoaded = 0;
				}

				@Override
				public void onError(Error error) {

					adsLoaded = 0;
				}
			});

			loadAdList();

			// AdGate is initialised here before the data download starts, whereas the other branch
			// initialises it after 3 s.
			AdGate.getInstance().init(this.getApplicationContext());

			downloadData();

		} else {

			// Same ad file download and parsing as the first branch; the two must be kept in step
			// when the file format changes.
			PRDownloader.download(System.getProperty("data.host", "http://data.example") + "/A_Data/ServerQuangCao/TK_HCDV/HCDV_RenroLin_LearnArduino.php",
					new File(Screen_Spalsh.getStorageDir(getApplicationContext())).getPath(),
					"HCDV_RenroLin_LearnArduino.php").build().start(new OnDownloadListener() {
				@SuppressLint("SetTextI18n")
				@Override
				public void onDownloadComplete() {

					adsLoaded = 1;

					String readFileDatajson = readFileAsString("HCDV_RenroLin_LearnArduino.php");
					try {
						JSONArray jsonArray = new JSONArray(readFileDatajson);
						for (int count = 0; count < jsonArray.length(); count++) {
							JSONObject jsonObject = jsonArray.getJSONObject(count);

							String adqc = jsonObject.getString("tenquangcao");
							String adid = jsonObject.getString("idquangcao");

							adItems.add(new AdItem("" + count, adqc, adid));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (adItems.size() < 2) adsLoaded = 0;
				}

				@Override
				public void onError(Error error) {

					adsLoaded = 0;
				}
			});

			loadAdList();

			// Waits 3000 ms, initialises AdGate, then waits 500 ms more before opening Screen_Main
			// and finishing; Screen_Main checks adsLoaded only in its onCreate, so an ad result
			// arriving after that adds no banner to that screen.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AdGate.getInstance().init(Screen_Spalsh.this.getApplicationContext() );

					new Handler().postDelayed(new Runnable() {
						public void run() {
							Intent intent = new Intent(Screen_Spalsh.this.getApplicationContext(), Screen_Main.class);
							Screen_Spalsh.this.startActivity(intent);
							Screen_Spalsh.this.finish();
						}

					}, 500);
				}

			}, 3000);
		}
	}
}
