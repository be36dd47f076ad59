/*
 * A background IntentService that prepares the game data folder. It copies a bundled asset archive
 * into the cache directory, copies data from an old external-storage folder on older Android
 * versions, and then unpacks the archive into the data folder. Each stage reports progress through
 * updateProgress, which sends both a broadcast intent and an ongoing notification. An IOException
 * sets succeeded and errorMessage, and updateProgress reads them, including for the final
 * broadcast from onDestroy. The static extracting flag is raised for the whole job and cleared in
 * a finally block, so it is false again even after a failure.
 */
package no.galrotor.cube.craft.adventure.games.ervo.crafting;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.google.android.gms.internal.ads.pe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AnYungiOka extends IntentService
{
    /**
     * The action and extra keys of the progress broadcast built in updateProgress; a receiver must
     * use the same keys to read it.
     */
    public static final String progressAction = pe.b(new byte[]{}, new byte[]{});
    public static final String progressExtra = pe.b(new byte[]{}, new byte[]{});
    public static final String messageResExtra = pe.b(new byte[]{}, new byte[]{});
    public static final String errorExtra = pe.b(new byte[]{}, new byte[]{});
    /**
     * Static, so it can be checked without a service instance; writes go through setExtracting,
     * which is synchronized on the class.
     */
    public static boolean extracting;
    /**
     * Starts true and becomes false only in the IOException handler; when it is false, onDestroy
     * reports -2 instead of -1.
     */
    public boolean succeeded = true;
    public String errorMessage;
    public NotificationManager notificationManager;

    static
    {
        // The decoded value is not used
        pe.b(new byte[]{}, new byte[]{});
        extracting = false;
    }

    public synchronized static void setExtracting(boolean e)
    {
        extracting = e;
    }

    public AnYungiOka()
    {
        super(pe.b(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies by running an external process on the two canonical paths and waiting for it to
     * finish. An interrupt becomes an IOException, and so does a non-zero exit status, with the
     * exit code appended to the message.
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        Process process = new ProcessBuilder(pe.b(new byte[]{}, new byte[]{}), src.getCanonicalPath(), dst.getCanonicalPath()).start();

        int exitValue;
        try
        {
            exitValue = process.waitFor();
        }
        catch(InterruptedException e)
        {
            throw new IOException(pe.b(new byte[]{}, new byte[]{}));
        }

        if(exitValue != 0)
            throw new IOException(pe.b(new byte[]{}, new byte[]{}) + exitValue);
    }

    /**
     * Runs only below Android 11 and only when the old folder exists. An item is copied only when
     * the destination does not already have it, so existing data is never overwritten.
     */
    public final void migrateLegacyData(Notification.Builder n, File d) throws IOException
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return;
        File oldDir = new File(Environment.getExternalStorageDirectory(), pe.b(new byte[]{}, new byte[]{}));
        if(!oldDir.isDirectory())
            return;
        updateProgress(n, R.string.migrating, 0);
        //noinspection ResultOfMethodCallIgnored
        d.mkdir();
        String[] content = {};
        for(int i = 0; i < 5; i++)
        {
            updateProgress(n, R.string.migrating, i * 100 / 5);
            File src = new File(oldDir, content[i]), dst = new File(d, content[i]);
            if(src.isDirectory())
                if(!dst.isDirectory())
                    copyFile(src, dst);
        }

        String file = pe.b(new byte[]{}, new byte[]{});
        File src = new File(oldDir, file), dst = new File(d, file);
        if(src.isFile())
            if(!dst.isFile())
                copyFile(src, dst);
        // Runs a second external command on the old folder and waits for it. Its exit code is
        // ignored and I/O or interrupt errors are swallowed, so this step cannot fail the
        // migration.
        try
        {
            //noinspection ResultOfMethodCallIgnored
            new ProcessBuilder(pe.b(new byte[]{}, new byte[]{}), pe.b(new byte[]{}, new byte[]{}), oldDir.getCanonicalPath()).start().waitFor();
        }
        catch(IOException | InterruptedException ignored)
        {
        }
    }

    /**
     * p is a percentage from 0 to 100 or a negative status. -3 shows an indeterminate bar in the
     * notification, and onDestroy sends -1 or -2. Once succeeded is false, the error text rides
     * along on every broadcast.
     */
    public final void updateProgress(Notification.Builder b, int msg, int p)
    {
        Intent progressIntent = new Intent(progressAction);
        progressIntent.putExtra(progressExtra, p);
        progressIntent.putExtra(messageResExtra, msg);
        if(!succeeded)
            progressIntent.putExtra(errorExtra, errorMessage);
        this.sendBroadcast(progressIntent);
        // A null builder means broadcast only, as onDestroy does after cancelling the
        // notification.
        if(b != null)
        {
            b.setContentText(getString(msg));
            if(p == -3)
                b.setProgress(100, 50, true);
            else
                b.setProgress(100, p, false);
            //noinspection deprecation
            notificationManager.notify(1, b.build());
        }
    }

    public final void unzipAssets(Notification.Builder n, File source, File destination) throws IOException
    {
        // Reads the entry count from the zip directory first, so that each file entry can report
        // progress as a share of all entries.
        int total;
        try(ZipFile z = new ZipFile(source))
        {
            total = z.size();
        }

        int progress = 0;
        byte[] buffer = new byte[16384];

        try(FileInputStream in = new FileInputStream(source))
        {
            try(ZipInputStream stream = new ZipInputStream(in))
            {
                ZipEntry entry;
                while((entry = stream.getNextEntry()) != null)
                {
                    File f = new File(destination, entry.getName());
                    // Rejects any entry whose resolved path leaves the destination, such as ../x,
                    // before anything is written. The separator suffix also stops a sibling such
                    // as dataX from matching a destination named data.
                    if(!f.getCanonicalPath().startsWith(destination.getCanonicalPath() + File.separator))
                        throw new ZipException(pe.b(new byte[]{}, new byte[]{}) + entry);
                    if(entry.isDirectory())
                    {
                        // Directories count toward progress but send no update.
                        progress++;
                        File d = new File(destination, entry.getName());
                        if(!d.isDirectory())
                            //noinspection ResultOfMethodCallIgnored
                            d.mkdirs();
                    }
                    else
                    {
                        progress++;
                        // Progress is computed before the entry is written: the 50th of 200
                        // entries gives 50 * 100 / 200 = 25.
                        updateProgress(n, R.string.loading, progress * 100 / total);
                        try(OutputStream output = new FileOutputStream(new File(destination, entry.getName())))
                        {
                            int len;
                            // Reads only the current entry; ZipInputStream returns -1 at the end
                            // of each entry.
                            while((len = stream.read(buffer)) != -1)
                                output.write(buffer, 0, len);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the ongoing notification, then broadcasts the final status: -1 on success, or -2 on
     * failure with the error message attached.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        notificationManager.cancel(1);
        updateProgress(null, R.string.loading, succeeded ? -1 : -2);
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        String channelName = pe.b(new byte[]{}, new byte[]{});
        String channelId = pe.b(new byte[]{}, new byte[]{});
        String channelDesc = pe.b(new byte[]{}, new byte[]{});
        // The manager is fetched once and kept for updateProgress and onDestroy.
        if(notificationManager == null)
            notificationManager = (NotificationManager)getSystemService(pe.b(new byte[]{}, new byte[]{}));
        Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // On Android 8 and later, a silent low-importance channel is created only if it does
            // not exist yet.
            if((notificationManager != null ? notificationManager.getNotificationChannel(channelId) : null) == null)
            {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(channelDesc);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(this, channelId);
        }
        else
            //noinspection deprecation
            builder = new Notification.Builder(this);
        {
            Intent appIntent = new Intent(this, LuckyCraftExplorations.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // From Android 12 on, a PendingIntent must state its mutability, hence FLAG_MUTABLE;
            // older versions use FLAG_ONE_SHOT.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                PendingIntent appPendingIntent = PendingIntent.getActivity(this, 0, appIntent,
                        PendingIntent.FLAG_MUTABLE);
                builder.setContentTitle(getString(R.string.notification_title))
                        .setSmallIcon(R.mipmap.ic_lucky_craft_explorations)
                        .setContentText(getString(R.string.notification_description))
                        .setContentIntent(appPendingIntent)
                        .setOngoing(true)
                        .setProgress(0, 0, true);
                //noinspection deprecation
                notificationManager.notify(1, builder.build());
            }
            else
            {
                //noinspection deprecation
                PendingIntent appPendingIntent = PendingIntent.getActivity(this, 0, appIntent,
                        PendingIntent.FLAG_ONE_SHOT);
                builder.setContentTitle(getString(R.string.notification_title))
                        .setSmallIcon(R.mipmap.ic_lucky_craft_explorations)
                        .setContentText(getString(R.string.notification_description))
                        .setContentIntent(appPendingIntent)
                        .setOngoing(true)
                        .setProgress(0, 0, true);
                //noinspection deprecation
                notificationManager.notify(1, builder.build());
            }
        }

        // The cache file's name doubles as the asset name opened below, so the asset is copied
        // into a cache file of the same name.
        File cacheFile = new File(getCacheDir(), pe.b(new byte[]{}, new byte[]{}));
        try
        {
            setExtracting(true);
            File assets = GameDataFolder.get(this);
            // A missing data folder aborts the whole job as an IOException, reported like any
            // other extraction failure.
            if(assets == null)
                throw new IOException(pe.b(new byte[]{}, new byte[]{}));
            try(InputStream is = getAssets().open(cacheFile.getName()))
            {
                try(OutputStream os = new FileOutputStream(cacheFile))
                {
                    byte[] buffer = new byte[16384];
                    int length;
                    while((length = is.read(buffer)) != -1)
                        os.write(buffer, 0, length);
                }
            }
            // Migration runs before unpacking, so files from the archive overwrite any migrated
            // files with the same path.
            migrateLegacyData(builder, assets);
            unzipAssets(builder, cacheFile, assets);
        }
        catch(IOException e)
        {
            succeeded = false;
            errorMessage = e.getLocalizedMessage();
        }
        finally
        {
            // Always clears the flag and deletes the cached archive, whether or not the extraction
            // succeeded.
            setExtracting(false);
            //noinspection ResultOfMethodCallIgnored
            cacheFile.delete();
        }
    }
}
