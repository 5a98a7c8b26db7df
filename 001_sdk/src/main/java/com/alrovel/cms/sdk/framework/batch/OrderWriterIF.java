package com.alrovel.cms.sdk.framework.batch;

import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;

/**
 * Takes a single payload, converts it and writes it to the destination
 * Batch file.  The payload is formated into fixed length records,
 * followed by the updated totals for the batch.
 */
public interface OrderWriterIF {

	/**
	 * Takes a single payload, converts it and writes it to the batch file.
	 *
	 * @param Request The request to add.
	 * @param long The position to write at.  If set to -1, it will
	 *			   write to the end.  Any other value, will seek to it.
	 *
	 * @param skipTotals boolean When set, does not update the totals
	 *                           or the order count.
     * @param writeEOF boolean Whether the EOF should be written for the file.
     * @param Amounts The current set of amounts in the batch.
	 * @return Amounts The amounts from the addition of this request.
	 */
	Amounts addOrder(RequestImplIF request,
		             long position,
		             boolean skipTotals,
		             boolean writeEOF,
                     Amounts amounts)
		throws SubmissionException;

};
