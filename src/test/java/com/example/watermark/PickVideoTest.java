/*
 * Walks the video picking flow with Robolectric. Home asks for storage permission and opens
 * GalleryActivity with a Type extra. The gallery lists the folders that hold the videos registered
 * through VideoStore, a tap on a folder opens AlbumsPhotoActivity with that folder's videos, and a
 * tap on a video opens the editor matching the Type. AlbumsPhotoActivity keeps its model and path
 * lists in static fields, and SelectedItemHolder.selectedPath is static as well, so tearDown
 * clears all of them after each test. Loading happens off the main thread, so waitFor alternates
 * real sleeps with main-looper idles until the screen settles.
 */
package com.example.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import util.SelectedItemHolder;

/** Home -> video folders -> videos of a folder -> editor. */
@RunWith(RobolectricTestRunner.class)
public class PickVideoTest {

    @Before
    public void setUp() {
        // Both calls run before any activity of the test is built.
        butterknife.internal.DebouncingReset.enableClicks();
        VideoStore.install();
    }

    @After
    public void tearDown() {
        // These statics outlive the activity within the test JVM; left set, a later test would
        // start from an earlier test's album.
        AlbumsPhotoActivity.directoryModel = null;
        AlbumsPhotoActivity.thumbPath.clear();
        AlbumsPhotoActivity.filePath.clear();
        SelectedItemHolder.selectedPath = null;
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s in all. Idling between sleeps delivers
     * results that background threads posted to the main looper. The final idle and assertion fail
     * the test if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static GalleryActivity openGallery(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("Type", type);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Done when the progress bar is gone and either rows are laid out or the no-data view is
        // shown, so the same wait covers both full and empty galleries.
        waitFor(() -> gallery.findViewById(R.id.mProgressBar).getVisibility() == View.GONE
                && (gallery.recycler.getChildCount() > 0 || gallery.lnrNoData.getVisibility() == View.VISIBLE));
        return gallery;
    }

    /** Taps the album row named folderName and starts the screen that tap opened. */
    static AlbumsPhotoActivity openAlbum(GalleryActivity gallery, String folderName) {
        // Only laid-out children are searched. If no row matches, nothing is started, started is
        // null and the next assertion throws a NullPointerException.
        for (int i = 0; i < gallery.recycler.getChildCount(); i++) {
            View row = gallery.recycler.getChildAt(i);
            if (((TextView) row.findViewById(R.id.mTxtAlbumName)).getText().toString().equals(folderName)) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AlbumsPhotoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumsPhotoActivity.class, started).setup().get();
    }

    @Test
    public void homeAsksForStoragePermissionThenOpensGalleryWithType() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mMCVRemove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. The next line takes it off the queue, so the later read
        // returns the gallery start.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // The permission is granted before the callback is invoked, so any permission check made
        // inside the callback also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadow.getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The remove button is expected to pass Type 2. The default of 0 makes a missing extra
        // fail.
        assertEquals(2, started.getIntExtra("Type", 0));
    }

    @Test
    public void homeMyFilesOpensTheSaveFolderAsAnAlbum() throws Exception {
        File folder = SelectedItemHolder.getSaveFolder(RuntimeEnvironment.getApplication().getString(R.string.save_folder));
        File video = new File(folder, "saved.mp4");
        assertTrue(video.createNewFile());
        // The text file sits beside the video; only the .mp4 is expected among the album's paths
        // below.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mLLMyFile).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumsPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(folder.getAbsolutePath(), AlbumsPhotoActivity.directoryModel.folderPath);
        assertEquals(1, AlbumsPhotoActivity.directoryModel.getImagePaths().size());
        assertEquals(video.getAbsolutePath(), AlbumsPhotoActivity.directoryModel.getImagePaths().get(0));
    }

    @Test
    public void galleryListsVideoFoldersSortedByName() throws Exception {
        // The five videos are spread over three named folders plus one at the root. Only three
        // rows are expected, so the root video forms no folder row.
        VideoStore.addVideo("Movies/zeta/z1.mp4");
        VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        VideoStore.addVideo("DCIM/Alpha/a2.mp4");
        VideoStore.addVideo("Download/Mid/m1.mp4");
        VideoStore.addVideo("root.mp4");
        GalleryActivity gallery = openGallery(1);

        RecyclerView list = gallery.recycler;
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"Alpha", "Mid", "zeta"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.mTxtAlbumName)).getText().toString());
        }
        // Alpha holds a1 and a2, hence "2 items" on the first row.
        assertEquals("2 items", ((TextView) list.getChildAt(0).findViewById(R.id.mTxtAlbumCount)).getText().toString());
        assertEquals(View.GONE, gallery.lnrNoData.getVisibility());
    }

    @Test
    public void galleryWithoutVideosShowsTheNoDataView() throws Exception {
        GalleryActivity gallery = openGallery(1);
        assertEquals(View.VISIBLE, gallery.lnrNoData.getVisibility());
        assertEquals(View.GONE, gallery.recycler.getVisibility());
    }

    @Test
    public void galleryListsFoldersAgainAfterRotation() throws Exception {
        VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        // The gallery is built without a Type extra, and the test only checks the folder list.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        waitFor(() -> controller.get().recycler.getChildCount() > 0);
        // recreate destroys the activity and builds a new instance as a rotation would, so the new
        // instance must load the list again by itself.
        GalleryActivity rotated = controller.recreate().get();
        waitFor(() -> rotated.mProgressBar.getVisibility() == View.GONE && rotated.recycler.getChildCount() > 0);
        assertEquals(1, rotated.recycler.getAdapter().getItemCount());
    }

    @Test
    public void albumReloadLeavesTheGridListsToTheUiThread() throws Exception {
        VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        AlbumsPhotoActivity album = openAlbum(openGallery(1), "Alpha");
        VideoStore.addVideo("DCIM/Alpha/a2.mp4");
        // Runs the loader's query directly on the test thread, giving a cursor that already
        // includes a2.
        album.cursor = ((CursorLoader) album.onCreateLoader(101, null)).loadInBackground();
        // A Runnable::run executor runs the task's background work synchronously on the test
        // thread. thumbPath still holding one entry right after shows that the lists are updated
        // only when the main looper runs the posted result, which waitFor triggers.
        album.new GetAlbumsImages().executeOnExecutor(Runnable::run);
        assertEquals(1, AlbumsPhotoActivity.thumbPath.size());
        waitFor(() -> AlbumsPhotoActivity.thumbPath.size() == 2);
        assertEquals(2, album.recycler.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFolderShowsItsVideosInThreeColumns() throws Exception {
        String a1 = VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        String a2 = VideoStore.addVideo("DCIM/Alpha/a2.mp4");
        VideoStore.addVideo("Movies/Other/o1.mp4");
        AlbumsPhotoActivity album = openAlbum(openGallery(2), "Alpha");

        assertEquals(2, album.getIntent().getIntExtra("Type", 0));
        assertEquals("Alpha", album.mTxtName.getText().toString());
        // The album grid is expected to show three columns.
        assertEquals(3, ((GridLayoutManager) album.recycler.getLayoutManager()).getSpanCount());
        assertEquals(2, album.recycler.getAdapter().getItemCount());
        assertTrue(AlbumsPhotoActivity.thumbPath.contains(a1) && AlbumsPhotoActivity.thumbPath.contains(a2));
    }

    @Test
    public void tappingAVideoOpensTheEditorOfTheTypeWithItsPath() throws Exception {
        VideoStore.addVideo("DCIM/Alpha/a1.mp4");
        // The array is indexed by Type: 1 opens AddVideoWatermarkActivity and 2 opens
        // RemoveWaterMarkActivity; index 0 is never used.
        Class<?>[] editors = {null, AddVideoWatermarkActivity.class, RemoveWaterMarkActivity.class};
        for (int type = 1; type <= 2; type++) {
            AlbumsPhotoActivity album = openAlbum(openGallery(type), "Alpha");
            // The click goes to the first cell's image view, not to the cell itself.
            album.recycler.getChildAt(0).findViewById(R.id.imageView1).performClick();

            Intent started = shadowOf(album).getNextStartedActivity();
            assertEquals(editors[type].getName(), started.getComponent().getClassName());
            // The tapped video's path is expected in SelectedItemHolder.selectedPath, where the
            // editor picks it up.
            assertEquals(AlbumsPhotoActivity.thumbPath.get(0), SelectedItemHolder.selectedPath);
        }
    }
}
