/*
 * Shows the account's inbox messages in a list. Messages are either fetched with
 * GetMessagesService or reused from the MessageVO cached on the application object, when that
 * cache was fetched for the current index number. Tapping an unread row starts a mark-as-read
 * call, and a long press offers delete; both also start a message-count call. Every service result
 * arrives in serviceRequestCompleted, which branches on the result's type, updates mMessages and
 * refreshes the list. mServiceState records the call in progress, so that
 * getProgressSpinnerMessage can choose spinner text and retryServiceCall can repeat the same call.
 */
package com.selralin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.analytics.AnalyticsManager;
import com.selralin.services.helpers.DeleteMessageService;
import com.selralin.services.helpers.GetMessageCountService;
import com.selralin.services.helpers.GetMessagesService;
import com.selralin.services.helpers.UpdateMessageService;
import com.selralin.services.model.DeleteMessageResponse;
import com.selralin.services.model.InboxMessage;
import com.selralin.services.model.MessageCountVO;
import com.selralin.services.model.MessageVO;
import com.selralin.services.model.UpdateMessageResponse;
import com.selralin.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

/*
 * The inbox screen displays the list of account messages.
 */
public class InboxFragment extends BarclayCardBaseFragment {
	
	/**
	 * States of the UI regarding its interaction with service calls.
	 */
	private enum ServiceState {
		UNKNOWN,
		LOADING_MESSAGES,
		UPDATING_MESSAGE,
		DELETING_MESSAGE
	}
	
	/**
	 * Static and shared by every instance; built on first lookup and holding only UPDATING_MESSAGE
	 * and DELETING_MESSAGE, so UNKNOWN and LOADING_MESSAGES have no entry.
	 */
	private static HashMap<ServiceState, Integer> spinnerMessageByServiceState;
	
	/**
	 * Helper method to return the spinner message ID for each service state
	 * (e.g. while updating or deleting a message). If no state is
	 * found, null should be returned.
	 * 
	 * @param serviceState The current service state
	 * @return The ID of the resource string to show while spinner is displayed
	 */
	private static Integer spinnerMessageForServiceState(ServiceState serviceState) {
		// Filled once on first call; later calls only read the map.
		if (spinnerMessageByServiceState == null) {
			spinnerMessageByServiceState = new HashMap<ServiceState, Integer>();
			spinnerMessageByServiceState.put(ServiceState.UPDATING_MESSAGE, R.string.updating_message);
			spinnerMessageByServiceState.put(ServiceState.DELETING_MESSAGE, R.string.deleting_message);
		}
		// Map lookup; for example LOADING_MESSAGES gives null, so that state shows no custom
		// spinner text.
		return spinnerMessageByServiceState.get(serviceState);
	}
	
	/** Messages list view */
	private ListView mMessagesListView;
	
	/** Adapter for messages */
	private InboxMessageAdapter mInboxMessageAdapter;
	
	/** "No messages" label */
	private TextView mNoMessagesLabel;
	
	/** The current state the UI is in regarding its service calls */
	private ServiceState mServiceState = ServiceState.UNKNOWN;
	
	/** The message VO that has the list of messages to display */
	private MessageVO mMessageVO;
	
	/** The list of inbox messages to display */
	private List<InboxMessage> mMessages;
	
	/** The message that has had its action started (marking for delete or as read) */
	private InboxMessage mMessageToUpdateOrDelete;
	
	/** The Message Count VO filled with the response from MessageCountService **/
	private MessageCountVO mMessageCountVO;
	
	// Options shown on long press of a message
	private final CharSequence[] items = {	"Delete",  "Cancel" };
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	public View onCreateView( LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState )
	{
		View rootView = inflater.inflate( R.layout.v4_fragment_inbox, null);
		final View deleteTip =rootView.findViewById(R.id.rl_deleteTip);
		mNoMessagesLabel = (TextView) rootView.findViewById( R.id.tv_noMessages );
		mMessagesListView = (ListView) rootView.findViewById( android.R.id.list );
		
		// The adapter reads the fragment's mMessages field directly; getCount reports 0 while it
		// is null, so the list stays empty until messages are loaded.
		mInboxMessageAdapter = new InboxMessageAdapter( getActivity() );
		mMessagesListView.setAdapter( mInboxMessageAdapter );
		
		//Show the tip only the first time
		if(!BarclayCardApplication.getApplication().hasVisitedInboxView()){
			deleteTip.setVisibility(View.VISIBLE);
		}
		
		rootView.findViewById(R.id.b_closeTip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteTip.setVisibility(View.GONE);
				BarclayCardApplication.getApplication().setHasVisitedInboxView(true);
			}
		});
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsManager.getInstance().trackInboxPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		activateMenuItem(NavigationMenuSection.NavigationMenuSectionItem.INBOX);
		
		int currIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
		// Refetches when nothing is cached or the cache was fetched for a different index number;
		// otherwise the cached MessageVO is shown with no service call.
		if( BarclayCardApplication.getApplication().getMessageVO() == null ||
			currIndexNumber != BarclayCardApplication.getApplication().getInboxIndex() )
		{
			GetMessagesService.getMessage( currIndexNumber, true, this );
			// track the indexNumber for which we pulled the messages
			BarclayCardApplication.getApplication().setInboxIndex(currIndexNumber);
			// Set after the call starts; retryServiceCall uses it to repeat the fetch, and
			// serviceRequestCompleted resets it to UNKNOWN.
			mServiceState = ServiceState.LOADING_MESSAGES;
		}
		else
		{
			// Cached path: the list is refreshed at once and mServiceState is left unchanged.
			mMessageVO = BarclayCardApplication.getApplication().getMessageVO();		// load previously pulled data
			mMessages = mMessageVO.getMessages();
			reloadMessageList();
		}
		
		if(AppUtils.isAccessibilityOn(getActivity())) {
			Toast.makeText(getMainActivity(), getResources().getString(R.string.inbox_screen), Toast.LENGTH_SHORT).show();	
		}
	}
	
	/**
	 * Starts mark message as read service
	 */
	private void markMessageAsRead() {
		int indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
		// The trigger event ID is narrowed with intValue and then widened back to long for the
		// service call.
		long selectedMessageId = mMessageToUpdateOrDelete.getTriggEventID().intValue();
		// Two calls start here, the update and an unread-count refresh; each result passes through
		// serviceRequestCompleted, and each completion resets mServiceState to UNKNOWN.
		UpdateMessageService.updateMessage(indexNumber , selectedMessageId, true, this);
		GetMessageCountService.getMessageCount(indexNumber, true, this);
		// Set after starting the calls, so a retry repeats mark-as-read for the same
		// mMessageToUpdateOrDelete.
		mServiceState = ServiceState.UPDATING_MESSAGE;
	}
	
	/**
	 * Starts delete message service
	 */
	private void deleteMessage() {
		int indexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
		long deleteMessageId = mMessageToUpdateOrDelete.getTriggEventID().intValue();
		DeleteMessageService.deleteMessage(indexNumber , deleteMessageId, true, this);
		GetMessageCountService.getMessageCount(indexNumber, true, this);
		mServiceState = ServiceState.DELETING_MESSAGE;
	}

	/**
	 * Reload the messages list from scratch.
	 */
	private void reloadMessageList() {
		// Expects mMessages to be set already, either from the cache in onResume or from a
		// MessageVO result.
		if (mMessages.size() > 0) {
			mNoMessagesLabel.setVisibility(View.GONE);
			mMessagesListView.setVisibility(View.VISIBLE);
			// The adapter is notified only when rows exist; an empty list just hides the ListView
			// and shows the label.
			mInboxMessageAdapter.notifyDataSetChanged();
		}
		else
		{
			mNoMessagesLabel.setVisibility(View.VISIBLE);
			mMessagesListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected String getProgressSpinnerMessage() {
		String message = null;
		
		// For example, DELETING_MESSAGE maps to R.string.deleting_message; any state without an
		// entry returns null.
		Integer messageId = spinnerMessageForServiceState(mServiceState);
		if (messageId != null) {
			message = getActivity().getString(messageId);
		}
		
		return message;
	}

	@Override
	public void serviceRequestCompleted(Object obj) {
		super.serviceRequestCompleted(obj);
		
		// Branches on the runtime type of the result, since the fetch, delete, update and count
		// calls all report through this one callback.
		if (obj instanceof MessageVO) {
			mMessageVO = (MessageVO) obj;
			mMessages = mMessageVO.getMessages();
			// Caching on the application lets onResume reuse these messages without refetching.
			BarclayCardApplication.getApplication().setMessageVO(mMessageVO);
		}
		else if (obj instanceof DeleteMessageResponse) {
			// Removes the message chosen from the long-press menu from the shared list that the
			// adapter reads.
			mMessages.remove(mMessageToUpdateOrDelete);
			if(AppUtils.isAccessibilityOn(getActivity())) {
				Toast.makeText(getMainActivity(), getResources().getString(R.string.msg_deleted), Toast.LENGTH_SHORT).show();	
			}
		}
		else if (obj instanceof UpdateMessageResponse) {
			// Flagged locally, so the reload below redraws the row with the grey read dot without
			// refetching messages.
			mMessageToUpdateOrDelete.setMobileMsgViewed(true);
			if(AppUtils.isAccessibilityOn(getActivity())) {
				Toast.makeText(getMainActivity(), getResources().getString(R.string.msg_marked_read), Toast.LENGTH_SHORT).show();	
			}
		}
		else if (obj instanceof MessageCountVO) {
			mMessageCountVO = (MessageCountVO) obj;
			// The unread count is stored on the application and also pushed to the main activity.
			BarclayCardApplication.getApplication().setUnreadCount(mMessageCountVO.getUnreadCount());
			getMainActivity().setUnreadMessageCount(mMessageCountVO.getUnreadCount());
		}
		
		// Runs after every result type, including the count result, which leaves mMessages
		// unchanged.
		reloadMessageList();
		
		mServiceState = ServiceState.UNKNOWN;
	}
	
	@Override
	protected void retryServiceCall() {
		
		// UNKNOWN falls to the default branch, so there is nothing to retry.
		switch (mServiceState) {
		
		case LOADING_MESSAGES:
			// Repeats the onResume fetch; mServiceState keeps its LOADING_MESSAGES value.
			int currIndexNumber = BarclayCardApplication.getApplication().getCurrentIndexNumber();
			GetMessagesService.getMessage( currIndexNumber, true, this );
			// track the indexNumber for which we pulled the messages
			BarclayCardApplication.getApplication().setInboxIndex(currIndexNumber);	
			break;
		case UPDATING_MESSAGE:
			// Reuses mMessageToUpdateOrDelete, which still holds the message from the first
			// attempt.
			markMessageAsRead();
			break;
		case DELETING_MESSAGE:
			deleteMessage();
			break;
		default:
			break;
		}
		
		
	}

	/* 
	 * List adapter for inbox messages.
	 */
	private class InboxMessageAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;

		public InboxMessageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Guards the period before any messages are loaded, when mMessages is still null.
			return mMessages != null ? mMessages.size() : 0;
		}

		@Override
		public InboxMessage getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the ID, so an ID shifts once a message above it is deleted.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Recycles row views, keeping their child views in a ViewHolder tag so findViewById
			// runs only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v4_list_item_inbox_message, null);
				holder = new ViewHolder();
				holder.readDot = (ImageView) convertView.findViewById(R.id.iv_readDot);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.details = (TextView) convertView.findViewById(R.id.tv_details);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final InboxMessage message = getItem(position);
			// Splits at the first colon only. For example, "Payment due: see statement" gives
			// title "Payment due" and details "see statement". Text with no colon gives one
			// element, which is shown as the title alone.
			String[] messageDetails  = message.getMesgTxt().split(":", 2);
			
			if (message.isMobileMsgViewed()) {
				holder.readDot.setBackgroundResource(R.drawable.grey_dot);
				holder.readDot.setContentDescription(getResources().getString(R.string.msg_read));
			} else {
				holder.readDot.setBackgroundResource(R.drawable.blue_dot);
				holder.readDot.setContentDescription(getResources().getString(R.string.msg_unread));
			}
			
			holder.date.setText(message.getInsrtTS());
			
			// Details are hidden explicitly because a recycled row may still show details from an
			// earlier message.
			if(messageDetails.length==1 && messageDetails[0] != null){
				holder.title.setText(messageDetails[0].trim());
				holder.details.setVisibility(View.GONE);
			} else if (messageDetails.length==2){
				if (messageDetails[0] != null){
					holder.title.setText(messageDetails[0].trim());
				}
				if (messageDetails[1] != null){
					holder.details.setText(messageDetails[1].trim());
					holder.details.setVisibility(View.VISIBLE);
				}
			}
			
			// Alternate rows are striped: even positions are light grey and odd positions
			// transparent.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// Listeners are set again on each bind, so a recycled row acts on the message now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping an already-read message does nothing; there is no detail screen
					// here.
					if (!message.isMobileMsgViewed()) {
						mMessageToUpdateOrDelete = message;
						markMessageAsRead();
						AnalyticsManager.getInstance().trackInboxMessageOpened();
					}
				}
			});
			
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Show delete message option
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				    builder.setItems(items, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        // The item index matches the items array: 0 is "Delete" and 1 is "Cancel".
				        switch (item)
				        {
				          case 0:
				        	// Delete the message
				        	mMessageToUpdateOrDelete = message;
				        	deleteMessage();
					        break;
				          case 1:
				        	// Close the menu
				            dialog.cancel();
				            break;
				        }
				    }
				    }).create().show();
					

					// Returning true consumes the long press, so the row's click listener does not
					// also fire.
					return true;
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			ImageView readDot;
			TextView title;
			TextView date;
			TextView details;
		}
	}

}
