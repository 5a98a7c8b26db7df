/*
 * Names adapter request kinds; the upload thread and NVPAdapterMultithreaded switch only on Start,
 * Next and End.
 */
package com.alrovel.cms.sdk.adapters;

public enum TransactionType {
	  NONE,
      Start,
      Next,
      End,
      Cancel,
      Open,
      Delete,
      Heartbeat,
      Passthru,
      AccountUpdater,
      Inquiry,
      NewOrder,
      EndOfDay,
      FlexCache,
      Profile,
      Reversal,
      MarkForCapture,
      SafetechFraudAnalysis}
