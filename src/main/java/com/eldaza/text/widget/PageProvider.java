/*
 * Provider for single-note widgets. onUpdate looks up the stored links for each widget id, loads
 * each linked note and draws its title and content with a click that opens the note. onDeleted
 * removes the stored links for widgets that are removed. The layout and click handling match what
 * the configuration activity does on selection, so a widget shows the same note after a refresh.
 * The remaining callbacks only call super and log.
 */
package com.eldaza.text.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.eldaza.text.App;
import com.eldaza.text.R;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.AppWidget;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.record.RecordActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PageProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d("PageProvider", "onAppWidgetOptionsChanged: ");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("PageProvider", "onDeleted: ");
        // Each removed id gets its own delete call, and the subscriber only logs the id once the
        // repository emits the deleted rows.
        for (final int appWidgetId : appWidgetIds) {
            final DataRepository dataRepository =
                    ((App) context.getApplicationContext()).getDataRepository();
            dataRepository.deleteAppWidgets(appWidgetId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<AppWidget>>() {
                        @Override public void call(List<AppWidget> appWidgets) {
                            Log.d("PageProvider", "call: " + appWidgetId);
                        }
                    });
        }

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("PageProvider", "onDisabled: ");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("PageProvider", "onEnabled: ");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches update, delete and the other widget broadcasts to the
        // callbacks in this class.
        super.onReceive(context, intent);
        Log.d("PageProvider", "onReceive: ");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d("PageProvider", "onRestored: ");
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Log.d("PageProvider", "onUpdate: " + appWidgetIds.length);

        final DataRepository dataRepository =
                ((App) context.getApplicationContext()).getDataRepository();
        // Each widget id is handled on its own; an id with no stored link emits nothing and gets
        // no updateAppWidget call.
        for (final int appWidgetId : appWidgetIds) {

            // concatMap flattens the list of links and then loads the notes one link at a time, in
            // list order. If an id has several links, each loaded note replaces the previous view,
            // so the last one is shown.
            dataRepository.getAppWidgets(appWidgetId).concatMap(
                    new Func1<List<AppWidget>, Observable<AppWidget>>() {
                        @Override public Observable<AppWidget> call(List<AppWidget> appWidgets) {
                            return Observable.from(appWidgets);
                        }
                    }).concatMap(new Func1<AppWidget, Observable<Text>>() {
                @Override public Observable<Text> call(AppWidget appWidget) {
                    return dataRepository.loadText(appWidget.getUuid());
                }
            }).subscribe(new Action1<Text>() {
                @Override public void call(Text text) {
                    // Logging out empties the notes, so the linked note can be gone.
                    if (text == null) {
                        return;
                    }
                    // A new RemoteViews is built for each note because updateAppWidget replaces
                    // the whole widget layout with it.
                    RemoteViews view =
                            new RemoteViews(context.getPackageName(), R.layout.widget_page);
                    if (StringUtils.isEmpty(text.getTitle())) {
                        view.setViewVisibility(R.id.tvTitle, View.GONE);
                    } else {
                        view.setTextViewText(R.id.tvTitle, text.getTitle());
                    }
                    view.setTextViewText(R.id.tvContent, text.getContent());

                    Intent intent = RecordActivity.createIntent(context, text, null);
                    // The action carries the note uuid, so each note's PendingIntent stays
                    // separate even though every one uses request code 0.
                    intent.setAction("TEXT_WIDGET_" + text.getUuid());
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                            appWidgetId);
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent, and
                    // FLAG_IMMUTABLE stops the receiver from changing them.
                    PendingIntent activity =
                            PendingIntent.getActivity(context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    view.setOnClickPendingIntent(R.id.tvContent, activity);
                    appWidgetManager.updateAppWidget(appWidgetId, view);
                }
            });
        }
    }
}
