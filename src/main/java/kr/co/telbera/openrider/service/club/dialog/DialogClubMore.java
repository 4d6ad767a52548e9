/*
 * Shows a centered pop-up menu of club actions whose visible rows depend on the member's role and
 * join state, and reports the tapped row back to the caller. The constructor only stores the
 * callback and the two status values, and onCreate reads them when the dialog is first created, so
 * they must be supplied before show(). Each of the five rows has a ripple wrapper whose click
 * calls one numbered method of the callback and then dismisses the dialog.
 */
package kr.co.telbera.openrider.service.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import kr.co.telbera.openrider.R;
import com.balysv.materialripple.MaterialRippleLayout;
import kr.co.telbera.openrider.service.club.interfaces.InterfaceDialogClubMore;

public class DialogClubMore extends Dialog {

    private Context context;
    private InterfaceDialogClubMore interfaceDialogClubMore;

    /**
     * Equal to 1 for a club master; any other value falls through to the join-status checks in
     * onCreate.
     */
    private int nClubMasterStatus;
    /**
     * Join state code compared with N, S and W; any other value, including null, shows only the
     * join row.
     */
    private String strClubJoinStatus;


    /**
     * Outer rows whose visibility is switched; click listeners go on the matching ripple layouts
     * below, not on these.
     */
    private RelativeLayout rLayoutJoin;
    private RelativeLayout rLayoutCancel;
    private RelativeLayout rLayoutNotification;
    private RelativeLayout rLayoutLeave;
    private RelativeLayout rLayoutModify;
    private MaterialRippleLayout mrLayoutJoin;
    private MaterialRippleLayout mrLayoutCancel;
    private MaterialRippleLayout mrLayoutNotification;
    private MaterialRippleLayout mrLayoutLeave;
    private MaterialRippleLayout mrLayoutModify;


    public DialogClubMore(Context context, InterfaceDialogClubMore interfaceDialogClubMore, int nClubMasterStatus, String strClubJoinStatus) {
        super(context, 2131820741);
        this.context = context;
        this.interfaceDialogClubMore = interfaceDialogClubMore;
        this.nClubMasterStatus = nClubMasterStatus;
        this.strClubJoinStatus = strClubJoinStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 다이얼로그를 가운데에 두고 뒤 배경을 살짝 어둡게 처리
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.gravity = Gravity.CENTER;
        // Assigning flags replaces the whole flag set with FLAG_DIM_BEHIND alone, which is what
        // makes dimAmount take effect; 0.1 keeps the dimming faint.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.1f;
        getWindow().setAttributes(lpWindow);

        // The views below can only be found after the content view is set; before this call
        // findViewById would return null.
        setContentView(2131492991);

        // RelativeLayout
        rLayoutJoin = (RelativeLayout) findViewById(R.id.rLayout_club_more_join);
        rLayoutCancel = (RelativeLayout) findViewById(R.id.rLayout_club_more_cancel);
        rLayoutNotification = (RelativeLayout) findViewById(R.id.rLayout_club_more_notification);
        rLayoutLeave = (RelativeLayout) findViewById(R.id.rLayout_club_more_leave);
        rLayoutModify = (RelativeLayout) findViewById(R.id.rLayout_club_more_modify);


        // MaterialRippleLayout
        mrLayoutJoin = (MaterialRippleLayout) findViewById(R.id.mrLayout_club_more_join);
        mrLayoutCancel = (MaterialRippleLayout) findViewById(R.id.mrLayout_club_more_cancel);
        mrLayoutNotification = (MaterialRippleLayout) findViewById(R.id.mrLayout_club_more_notification);
        mrLayoutLeave = (MaterialRippleLayout) findViewById(R.id.mrLayout_club_more_leave);
        mrLayoutModify = (MaterialRippleLayout) findViewById(R.id.mrLayout_club_more_modify);

        // A master sees only modify and notification, whatever the join status; every branch sets
        // all five rows, so no row keeps its layout default.
        if (nClubMasterStatus == 1) {
            // 클럽 관리자
            rLayoutModify.setVisibility(View.VISIBLE);
            rLayoutJoin.setVisibility(View.GONE);
            rLayoutNotification.setVisibility(View.VISIBLE);
            rLayoutCancel.setVisibility(View.GONE);
            rLayoutLeave.setVisibility(View.GONE);
        } else {
            // equals is called on the literal, so a null join status reaches the final else
            // instead of throwing.
            if ("N".equals(strClubJoinStatus)) {
                // 클럽 미가입
                rLayoutJoin.setVisibility(View.VISIBLE);
                rLayoutCancel.setVisibility(View.GONE);
                rLayoutNotification.setVisibility(View.GONE);
                rLayoutLeave.setVisibility(View.GONE);
                rLayoutModify.setVisibility(View.GONE);
            } else if ("S".equals(strClubJoinStatus)) {
                // 클럽 가입 완료
                rLayoutJoin.setVisibility(View.GONE);
                rLayoutCancel.setVisibility(View.GONE);
                rLayoutNotification.setVisibility(View.VISIBLE);
                rLayoutLeave.setVisibility(View.VISIBLE);
                rLayoutModify.setVisibility(View.GONE);
            } else if ("W".equals(strClubJoinStatus)) {
                // 클럽 가입 심사 중
                rLayoutJoin.setVisibility(View.GONE);
                rLayoutCancel.setVisibility(View.VISIBLE);
                rLayoutNotification.setVisibility(View.GONE);
                rLayoutLeave.setVisibility(View.GONE);
                rLayoutModify.setVisibility(View.GONE);
            } else {
                // 그 외 상태는 가입 버튼만 표시
                rLayoutJoin.setVisibility(View.VISIBLE);
                rLayoutCancel.setVisibility(View.GONE);
                rLayoutNotification.setVisibility(View.GONE);
                rLayoutLeave.setVisibility(View.GONE);
                rLayoutModify.setVisibility(View.GONE);
            }
        }

        // The join row maps to onClickOne, and the callback runs before dismiss().
        mrLayoutJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogClubMore.onClickOne();
                dismiss();
            }
        });

        // The cancel row, shown only for status W, maps to onClickTwo.
        mrLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogClubMore.onClickTwo();
                dismiss();
            }
        });

        // The notification row, shown for a master or status S, maps to onClickThree.
        mrLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogClubMore.onClickThree();
                dismiss();
            }
        });


        // The leave row, shown only for status S, maps to onClickFour.
        mrLayoutLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogClubMore.onClickFour();
                dismiss();
            }
        });

        // The modify row, shown only for a master, maps to onClickFive.
        mrLayoutModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceDialogClubMore.onClickFive();
                dismiss();
            }
        });
    }
}
