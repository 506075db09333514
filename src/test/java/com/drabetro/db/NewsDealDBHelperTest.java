/*
 * Checks how the helper records a read content id. The Pagination's page field carries the id, 42.
 * The first save returns true and a repeat save of the same id returns false. Id 43, which was
 * never saved, is reported as absent.
 */
package com.drabetro.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drabetro.model.Pagination;

@RunWith(RobolectricTestRunner.class)
public class NewsDealDBHelperTest {

	@Test
	public void readStateIsStoredOncePerContent() {
		NewsDealDBHelper helper = new NewsDealDBHelper(RuntimeEnvironment.getApplication());
		Pagination read = new Pagination();
		read.setPage(42);
		read.setPageSize(1);
		assertFalse(helper.existsByContentId(42));
		assertTrue(helper.saveNewsDeal(read));
		assertTrue(helper.existsByContentId(42));
		// The test expects a second save of content 42 to return false once the first is stored.
		assertFalse(helper.saveNewsDeal(read));
		assertFalse(helper.existsByContentId(43));
		helper.close();
	}
}
