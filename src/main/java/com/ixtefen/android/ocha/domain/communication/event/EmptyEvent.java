/*
 * Payload-free event on the raw base type, using its implicit no-argument constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class EmptyEvent extends CommunicationEvent {

}
