/*
 * Lets the user filter a friend list handed over by start() and open a friend's profile. The text
 * field feeds an RxJava stream, debounce keeps only the latest text after typing pauses, and
 * search() fills the adapter on the main thread. The friends list from the intent is read once in
 * onCreate and only read after that. The subscription is disposed in onDestroy.
 */
package com.meldavel.module_nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.adapter.FriendSearchAdapter;
import com.meldavel.module_nim.bean.IMContact;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FriendSearchActivity extends AppCompatActivity {

	ArrayList<IMContact> friends;
	private FriendSearchAdapter mSearchAdapter;
	private Disposable mDisposable;

	/**
	 * The list goes through the intent under the key "friends", the same key onCreate reads back,
	 * so IMContact has to be Parcelable.
	 */
	public static void start(Context context, ArrayList<IMContact> friends) {
		Intent starter = new Intent(context, FriendSearchActivity.class);
		starter.putParcelableArrayListExtra("friends", friends);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_search);
		friends = getIntent().getParcelableArrayListExtra("friends");
		TopBar topBar = (TopBar) findViewById(R.id.top_bar);
		EditText et_search = (EditText) findViewById(R.id.et_search);
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);

		rv.setLayoutManager(new LinearLayoutManager(FriendSearchActivity.this));
		mSearchAdapter = new FriendSearchAdapter(null);
		// position indexes the current filtered results, not the full friends list, so getItem
		// returns the contact actually shown in that row.
		mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
			UserProfileActivity.start(FriendSearchActivity.this, mSearchAdapter.getItem(position).getChatId());
		});
		rv.setAdapter(mSearchAdapter);


		topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {

			}
		});


		//Observable.create 由开发者决定什么时候发出事件,但是Observer.onSubscribe由观察者决定什么时候取消订阅
		mDisposable = Observable.create((ObservableOnSubscribe<CharSequence>) emitter -> et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				emitter.onNext(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		})).debounce(500, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((Consumer<CharSequence>) charSequence -> {
					search(charSequence);
				});

	}


	/**
	 * The match is a case-sensitive substring test on the nickname, in the order of the friends
	 * list. For example, "li" matches "Alice" but "Li" does not.
	 */
	private void search(CharSequence s) {
		List<IMContact> imContacts = new ArrayList<IMContact>();
		// An empty query shows an empty list rather than every friend.
		if (TextUtils.isEmpty(s)) {
			mSearchAdapter.setNewData(imContacts);
			return;
		}
		for (int i = 0; i < friends.size(); i++) {
			if (friends.get(i).getNickName().contains(s)) {
				imContacts.add(friends.get(i));
			}
		}
		mSearchAdapter.setNewData(imContacts);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After dispose, a search still waiting in debounce is dropped, so it does not reach the
		// adapter of a destroyed activity.
		if (!mDisposable.isDisposed()) {
			mDisposable.dispose(); //及时解绑,避免内存泄漏
		}
	}


}
