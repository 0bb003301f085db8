package com.dalveren.affiliate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import com.dalveren.parcel.ParcelItem;
import com.dalveren.parcel.ParcelPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AffiliateContextTest {

    @Test
    public void deepLinkParamsAreHandedToOnePageAndOneOtherTrackThenCleared() {
        AffiliateContext context = AffiliateContext.getInstance();
        // utm_term is empty, so it is left out; "ref" is not an affiliate parameter.
        context.parseUri(Uri.parse("https://pos.example/promo?utm_source=mail&utm_campaign=tet&utm_term=&ref=x"));

        assertFalse(context.isPending());
        assertTrue(context.hasAffiliate(true));
        assertFalse(context.hasAffiliate(false));
        Map<String, String> pageMap = context.getAffiliateMap(true);
        assertEquals(2, pageMap.size());
        assertEquals("mail", pageMap.get("utm_source"));
        assertEquals("tet", pageMap.get("utm_campaign"));

        assertTrue(context.hasAffiliate(false));
        assertEquals(pageMap, context.getAffiliateMap(false));
        assertNull(context.getAffiliateMap(true));
        assertFalse(context.hasAffiliate(true));
    }

    @Test
    public void parcelItemSurvivesARoundTripWithItsPayload() {
        ParcelItem item = new ParcelItem();
        item.title = "receipt";
        item.count = 3;
        item.message = "two copies";
        item.payload = new ParcelPayload();
        item.payload.tags = Arrays.asList("kitchen", "bar");

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.writeString("after");
        parcel.setDataPosition(0);
        ParcelItem copy = ParcelItem.CREATOR.createFromParcel(parcel);

        assertEquals("receipt", copy.title);
        assertEquals(3, copy.count);
        assertEquals("two copies", copy.message);
        assertEquals(Arrays.asList("kitchen", "bar"), copy.payload.tags);
        assertEquals("after", parcel.readString());
        parcel.recycle();
    }
}
