package com.zalrevik.bet;

/**
 * Base of the web service calls (WSGetSignals, WSGetHistoricalData), which each do their request
 * in their constructor.
 */
public abstract class WSHandler {
}
