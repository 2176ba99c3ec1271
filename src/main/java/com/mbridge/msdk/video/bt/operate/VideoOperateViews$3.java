/*
 * Runnable that records one impression of a campaign in the frequency-cap store, then passes the
 * campaign and its unit id to the enclosing VideoOperateViews; both steps share one try block.
 */
package com.mbridge.msdk.video.bt.operate;

import com.mbridge.msdk.foundation.db.DatabaseOpenHelper;
import com.mbridge.msdk.foundation.db.FrequencyCapDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.SdkLogger;

final class VideoOperateViews$3 implements Runnable {
	final VideoOperateViews outer;

	final CampaignEx campaign;

	VideoOperateViews$3(VideoOperateViews operateViews, CampaignEx campaignEx) {
		outer = operateViews;
		campaign = campaignEx;
	}

	@Override
	public final void run() {
		try {
			FrequencyCapDao db = FrequencyCapDao.getInstance(DatabaseOpenHelper
					.getInstance(com.mbridge.msdk.foundation.controller.SdkContext.getInstance().getContext()));
			// A null DAO skips the recording, but the outer call below still runs.
			if (db != null) {
				// first display of this campaign creates its frequency record, later ones update it
				if (!db.exists(campaign.getId())) {
					com.mbridge.msdk.foundation.entity.FrequencyCapEntry entry = new com.mbridge.msdk.foundation.entity.FrequencyCapEntry();
					entry.setCampaignId(campaign.getId());
					entry.setFca(campaign.getFca());
					entry.setFcb(campaign.getFcb());
					entry.setClickCount(0);
					// The new record counts this display as one impression and no clicks, stamped
					// with the current time.
					entry.setImpressionCount(1);
					entry.setTimestamp(System.currentTimeMillis());
					db.insert(entry);
				} else {
					db.update(campaign.getId());
				}
			}
			VideoOperateViews.access$47600(outer,
					campaign.getCampaignUnitId(), campaign);
		} catch (Throwable e) {
			// Any throwable is logged and swallowed, so a database failure also skips the outer
			// call.
			SdkLogger.logError("OperateViews", e.getMessage(), e);
		}
	}
}
