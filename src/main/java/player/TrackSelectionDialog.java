/*
 * Collects every audio track of the selector's current mapping as index triples, shows them as a
 * single-choice list with the currently overridden track checked, and on a pick replaces the
 * renderer's selection override and dismisses. The selector and dismiss listener are set only
 * through create; a dialog built any other way has a null selector, finds no tracks and shows only
 * the no-tracks message. Dismissal, whether by a pick or by the user, is passed on to the
 * listener.
 */
package player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the audio tracks of the track selector's current mapped track info and applies the chosen
 * one as a selection override of its renderer.
 */
public class TrackSelectionDialog extends DialogFragment {

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /** Whether the selector's current mapping holds any audio track. */
    public static boolean hasTracks(DefaultTrackSelector trackSelector) {
        return !audioTracks(trackSelector).isEmpty();
    }

    public static TrackSelectionDialog create(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** Each audio track as {renderer index, group index, track index}. */
    private static List<int[]> audioTracks(DefaultTrackSelector trackSelector) {
        List<int[]> tracks = new ArrayList<>();
        // A null selector, or a selector with no mapping yet, gives an empty list, so hasTracks is
        // false and the dialog shows its message.
        MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) return tracks;
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            // Video, text and other renderers are skipped; only renderers of audio type contribute
            // tracks.
            if (info.getRendererType(renderer) != C.TRACK_TYPE_AUDIO) continue;
            TrackGroupArray groups = info.getTrackGroups(renderer);
            for (int group = 0; group < groups.length; group++) {
                for (int track = 0; track < groups.get(group).length; track++) {
                    // For an audio renderer at index 1 whose only group holds two tracks, this
                    // adds {1, 0, 0} and then {1, 0, 1}; list order is renderer, then group, then
                    // track.
                    tracks.add(new int[]{renderer, group, track});
                }
            }
        }
        return tracks;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<int[]> tracks = audioTracks(trackSelector);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle("Audio");
        if (tracks.isEmpty()) {
            return builder.setMessage("No audio tracks").setPositiveButton(android.R.string.ok, null).create();
        }
        // Re-read because audioTracks keeps only indices, while the labels and the override check
        // need the groups themselves.
        MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
        String[] labels = new String[tracks.size()];
        // Stays -1, so no item is checked, when no override matches any listed track.
        int checked = -1;
        for (int i = 0; i < tracks.size(); i++) {
            int[] t = tracks.get(i);
            TrackGroupArray groups = info.getTrackGroups(t[0]);
            labels[i] = names.getTrackName(groups.get(t[1]).getFormat(t[2]));
            // Overrides are keyed by renderer and that renderer's group array; a track counts as
            // chosen when the override names its group and contains its index.
            DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(t[0], groups);
            if (override != null && override.groupIndex == t[1] && override.containsTrack(t[2])) checked = i;
        }
        // The lambda keeps the tracks and info from when the dialog was built; which is an index
        // into tracks, so labels and tracks must stay in the same order.
        return builder.setSingleChoiceItems(labels, checked, (dialog, which) -> {
            int[] t = tracks.get(which);
            // buildUponParameters starts from the current parameters, so only this renderer's
            // override changes and every other setting is kept.
            trackSelector.setParameters(trackSelector.buildUponParameters()
                    .setSelectionOverride(t[0], info.getTrackGroups(t[0]), new DefaultTrackSelector.SelectionOverride(t[1], t[2])));
            // Dismissing after the pick runs onDismiss, which also notifies the listener.
            dismiss();
        }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
