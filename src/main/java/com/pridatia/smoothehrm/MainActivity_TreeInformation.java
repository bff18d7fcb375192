/*
 * Shows an organization chart: one main node card, a column of branch node cards and optional
 * additional node cards, built from a chart response fetched over the network. onCreate wires the
 * toolbar buttons and, when a network is active, requests the chart for
 * File_Confix_Data.getLeader_id. Each response is parsed with Gson into M_RelationByEmployeeCode,
 * stored in the shared static File_Confix_Data.listEmployeeCode and rendered by AddDataViewTree
 * and then AddDataViewTop. A node tap either requests the chart below that employee or copies the
 * node's fields into File_Confix_Data and opens the detail screen. A response with a false status
 * dismisses the progress dialog and shows an alert.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_RelationByEmployeeCode;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

/**
 * Every card listener reads File_Confix_Data.listEmployeeCode when the tap happens, not when the
 * card was built, so the card's captured index is resolved against whatever model is stored at
 * that moment.
 */
public class MainActivity_TreeInformation extends HRMActivity {

    /**
     * Holds the title bar. The render loops declare a local LinearLayout with the same name that
     * shadows this field inside them.
     */
    private HeaderView headerView;


    /**
     * These flags guard the two toolbar buttons: canLoadTopChart gates btball and canLoadHomeChart
     * gates bthome. Each flag is cleared when its button starts a request and set again by any
     * other button or node tap. Repeated taps on the same button therefore send only one request.
     */
    boolean canLoadTopChart = true;
    boolean canLoadHomeChart = true;

    /**
     * Receives the main node card, the spacer lines and one connector view per additional node, so
     * its rows line up beside the cards in add_data_top2.
     */
    private LinearLayout add_data_top1;
    /**
     * Receives the branch node cards first and then the additional node cards. It is cleared only
     * in AddDataViewTree, which is why that method must run before AddDataViewTop on each load.
     */
    private LinearLayout add_data_top2;
    /**
     * Starts empty, so btb does nothing until a relation response sets it. A top chart load never
     * changes it.
     */
    private String leaderId = "";
    /**
     * Acts as the empty-chart message. Each render block hides it on entry and shows it again if
     * that block throws.
     */
    private LinearLayout layoutEndTime;
    private ImageView btball,btb,bthome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reuses this layout, so it must contain every view id looked up below.
        setContentView(R.layout.activity_leave_level);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("ผังองค์กร");

        layoutEndTime = findViewById(R.id.layoutEndTime);
        add_data_top1 = findViewById(R.id.top1);
        add_data_top2 = findViewById(R.id.top2);

        btball =findViewById(R.id.btball);
        btb =findViewById(R.id.btb);
        bthome =findViewById(R.id.bthome);

        // Must run after the three buttons are found, because it sets listeners on those fields.
        SetButtonActive();


        // When no network is active, no request or dialog is started and the containers stay
        // empty. The toolbar buttons can still send requests later.
        if (isOnline()) {
            Dialog_show();
            // Both flags are still true here, so a bthome tap right after start sends this same
            // request a second time.
            SetChannelClickGetChartRelationByEmployeeCode(File_Confix_Data.getLeader_id);
        }
    }

    /**
     * Fills add_data_top2 with one card per branch node and picks the layout by position. A single
     * node uses under_one, the first of several uses under, the last uses top and any others use
     * ut. For example, three nodes give under, ut, top. If anything throws, such as an empty chart
     * list, the cards already added stay and the empty message is shown.
     */
    private void AddDataViewTree(){
        add_data_top2.removeAllViews();
        try {
            layoutEndTime.setVisibility(View.GONE);
            // An empty branch list adds no cards and leaves the empty message hidden.
            for (int i = 0 ; i < File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().size() ; i++){
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View viewTop;
                if(i == 0 && File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().size() == 1){
                    viewTop = layoutInflater.inflate(R.layout.item_employee_flow_tree_right_under_one, null);
                }else if(i == 0){
                    viewTop = layoutInflater.inflate(R.layout.item_employee_flow_tree_right_under, null);
                }else if(i == (File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().size() - 1)){
                    viewTop = layoutInflater.inflate(R.layout.item_employee_flow_tree_right_top, null);
                }else{
                    viewTop = layoutInflater.inflate(R.layout.item_employee_flow_tree_right_ut, null);
                }
                TextView name_ = viewTop.findViewById(R.id.name_);
                TextView branch = viewTop.findViewById(R.id.branch);
                TextView detail_ = viewTop.findViewById(R.id.detail_);
                ImageView ivEmployee = viewTop.findViewById(R.id.ivEmployee);
                // Copies the loop index into a final local so that each anonymous listener keeps
                // its own node index.
                final int position = i;
                LinearLayout headerView = viewTop.findViewById(R.id.headerView);

                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A node with underlings reloads the chart centred on that employee. Any
                        // other node opens the detail screen.
                        if(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(position).isHas_underling()){
                            Dialog_show();

                            // Resets both flags so either toolbar button can send a request again
                            // after this navigation.
                            canLoadTopChart = true;
                            canLoadHomeChart = true;
                            PSI_Debug.out(" Data  1");
                            SetChannelClickGetChartRelationByEmployeeCode(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(position).getEmployee_id());
                        }else{

                            canLoadTopChart = true;
                            canLoadHomeChart = true;

                            // Stores the branch index for the detail screen. The lines below read
                            // the node through this shared value rather than through position.
                            File_Confix_Data.potition_ = position;

                            File_Confix_Data.getEmployee_firstname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getEmployee_firstname();
                            File_Confix_Data.getEmployee_lastname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getEmployee_lastname();
                            File_Confix_Data.getEmployee_position = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getEmployee_position();
                            File_Confix_Data.getLevel_name = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getBranch_name();
                            File_Confix_Data.getEmployee_picture_profile = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getEmployee_picture_profile();
                            File_Confix_Data.getSkill_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getAuthority();
                            File_Confix_Data.getJob_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(File_Confix_Data.potition_).getJob_description();

                            previousActivity(new Intent(MainActivity_TreeInformation.this,MainActivity_DetailskillandJob.class),0);
                        }
                    }
                });


                name_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(i).getEmployee_firstname()
                        + " " + File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(i).getEmployee_lastname());
                branch.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(i).getBranch_name());
                detail_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(i).getEmployee_position());
                // Glide.with(this) ties the image load to this activity's lifecycle, so the load
                // stops when the activity is destroyed.
                Glide.with(this)
                        .load(File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().get(i).getEmployee_picture_profile())
                        .into(ivEmployee);

                add_data_top2.addView(viewTop);

            }
        }catch (Exception e){
            e.printStackTrace();
            layoutEndTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the left column in two independent try blocks. A failure while building the main card
     * therefore does not stop the spacers and additional nodes from being built, and the reverse
     * also holds.
     */
    private void AddDataViewTop(){
        add_data_top1.removeAllViews();
        try {
            layoutEndTime.setVisibility(View.GONE);
            // Runs exactly once, because there is only one main node per chart entry.
            for (int i = 0 ; i < 1 ; i++){

                /**
                 * tree bar
                 * */
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View viewEnd = layoutInflater.inflate(R.layout.item_employee_flow_tree_left, null);

                TextView name_ = viewEnd.findViewById(R.id.name_);
                TextView branch = viewEnd.findViewById(R.id.branch);
                TextView detail_ = viewEnd.findViewById(R.id.detail_);
                ImageView imageprofile= viewEnd.findViewById(R.id.imageprofile);
                LinearLayout headerView = viewEnd.findViewById(R.id.headerView);

                // The main card never requests a chart. It always opens the detail screen and
                // leaves File_Confix_Data.potition_ at its last value.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        canLoadTopChart = true;
                        canLoadHomeChart = true;

                        File_Confix_Data.getEmployee_firstname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_firstname();
                        File_Confix_Data.getEmployee_lastname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_lastname();
                        File_Confix_Data.getEmployee_position = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_position();
                        File_Confix_Data.getLevel_name = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getBranch_name();
                        File_Confix_Data.getEmployee_picture_profile = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_picture_profile();
                        File_Confix_Data.getSkill_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getAuthority();
                        File_Confix_Data.getJob_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getJob_description();

                        previousActivity(new Intent(MainActivity_TreeInformation.this,MainActivity_DetailskillandJob.class),0);
                    }
                });



                name_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_firstname()
                        +" "+File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_lastname());
                branch.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getBranch_name());
                detail_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_position());

                Glide.with(this)
                        .load(File_Confix_Data.listEmployeeCode.getChartData().get(0).getMainNode().getEmployee_picture_profile())
                        .into(imageprofile);
                /**
                 *end tree bar
                 * */
                add_data_top1.addView(viewEnd);
            }
        }catch (Exception e){
            e.printStackTrace();
            layoutEndTime.setVisibility(View.VISIBLE);
        }

        try {
            layoutEndTime.setVisibility(View.GONE);
            // Spacers and additional nodes are added only when the chart entry sets this flag.
            // Otherwise the left column holds just the main card.
            if(File_Confix_Data.listEmployeeCode.getChartData().get(0).isHas_additional_nodes()) {

                // Adds one item_line_one spacer for every branch node except the last. For
                // example, four branch nodes give three spacers under the main card, while zero or
                // one branch node gives none.
                for ( int i = 0 ; i< File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().size() ; i++ ) {

                    if ( i != (File_Confix_Data.listEmployeeCode.getChartData().get(0).getBranchNode().size() -1) ){

                        /**
                         * line conter bar upper
                         */
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View lineView = layoutInflater.inflate(R.layout.item_line_one, null);

                        add_data_top1.addView(lineView);

                        /**
                         * end
                         */
                    }
                }


                // For each additional node, a card is appended to add_data_top2 after the branch
                // cards, and a connector is appended to add_data_top1. The last node gets
                // item_line_two and every other node gets item_line_tree. For example, three nodes
                // give tree, tree, two.
                for (int i = 0; i < File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().size(); i++) {


                    View connectorView;
                    /**
                     * line conter bar upper
                     */
                    if(i == File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().size() - 1){
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        connectorView = layoutInflater.inflate(R.layout.item_line_two, null);
                    }else{
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        connectorView = layoutInflater.inflate(R.layout.item_line_tree, null);
                    }
                    /**
                     * end
                     */


                    /**
                     * tree upper
                     */

                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View viewTop = layoutInflater.inflate(R.layout.item_employee_flow_tree_letf, null);
                    // The card is attached before its fields are filled. If filling throws, the
                    // card stays attached but its connector below is never added.
                    add_data_top2.addView(viewTop);

                    TextView name_ = viewTop.findViewById(R.id.name_);
                    TextView branch = viewTop.findViewById(R.id.branch);
                    TextView detail_ = viewTop.findViewById(R.id.detail_);
                    ImageView ivEmployee = viewTop.findViewById(R.id.ivEmployee);
                    final int position = i;
                    LinearLayout headerView = viewTop.findViewById(R.id.headerView);

                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Follows the same rule as the branch cards, except that the index
                            // points into the additional node list.
                            if(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(position).isHas_underling()){
                                Dialog_show();

                                canLoadTopChart = true;
                                canLoadHomeChart = true;
                                SetChannelClickGetChartRelationByEmployeeCode(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(position).getEmployee_id());
                            }else{

                                canLoadTopChart = true;
                                canLoadHomeChart = true;

                                // Overwrites the same shared index used for branch nodes, so its
                                // meaning depends on which list the last tapped card came from.
                                File_Confix_Data.potition_ = position;

                                File_Confix_Data.getEmployee_firstname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getEmployee_firstname();
                                File_Confix_Data.getEmployee_lastname = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getEmployee_lastname();
                                File_Confix_Data.getEmployee_position = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getEmployee_position();
                                File_Confix_Data.getLevel_name = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getBranch_name();
                                File_Confix_Data.getEmployee_picture_profile = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getEmployee_picture_profile();
                                File_Confix_Data.getSkill_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getAuthority();
                                File_Confix_Data.getJob_description = File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(File_Confix_Data.potition_).getJob_description();

                                previousActivity(new Intent(MainActivity_TreeInformation.this,MainActivity_DetailskillandJob.class),0);
                            }
                        }
                    });

                    name_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(i).getEmployee_firstname() + " "
                            + File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(i).getEmployee_lastname());
                    branch.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(i).getBranch_name());
                    detail_.setText(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(i).getEmployee_position());

                    Glide.with(this)
                            .load(File_Confix_Data.listEmployeeCode.getChartData().get(0).getAdditionalNodes().get(i).getEmployee_picture_profile())
                            .into(ivEmployee);

                    /**
                     * end
                     */
                    add_data_top1.addView(connectorView);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
            layoutEndTime.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets up the three toolbar buttons. btball loads the top-level chart, btb loads the chart of
     * the current main node's leader, and bthome loads the chart for
     * File_Confix_Data.getLeader_id.
     */
    private void SetButtonActive() {
        btball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the guard on bthome, so returning home after viewing the top chart sends
                // a new request.
                canLoadHomeChart = true;

                // The flag is cleared before the request starts, so taps made while the response
                // is pending are ignored.
                if (canLoadTopChart) {
                    canLoadTopChart = false;
                    Dialog_show();
                    SetChannelClickGetTopChartOfOrganize();
                }
            }
        });
        btb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // btb sets no guard of its own, so every tap with a usable leaderId sends a new
                // request.
                canLoadHomeChart = true;
                canLoadTopChart = true;

                PSI_Debug.out("leaderId"+leaderId);

                try {
                    // Rejects null, the empty string and the literal text "null", which leaves the
                    // screen unchanged for a main node with no leader.
                    if(leaderId != null && !leaderId.isEmpty() && !leaderId.equals("null") ){
                        Dialog_show();
                        SetChannelClickGetChartRelationByEmployeeCode(leaderId);
                        PSI_Debug.out(" Data  2");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        bthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the guard on btball, so the top chart can be loaded again after returning
                // home.
                canLoadTopChart = true;
                if (canLoadHomeChart) {
                    canLoadHomeChart = false;
                    Dialog_show();
                    PSI_Debug.out(" Data  3");
                    SetChannelClickGetChartRelationByEmployeeCode(File_Confix_Data.getLeader_id);
                }
            }
        });
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns true while the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice, so the second call reads the network state again
        // rather than reusing the first result.
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Posts the employee id under the key employee_id, together with the current employee code,
     * and passes the reply to SetRelationData. Only the success callback is overridden here.
     */
    private void SetChannelClickGetChartRelationByEmployeeCode(String employeeId) {
        String url = RequestUrl.url_structure_main;
        HashMap<String, Object> map = new HashMap<>();
        map.put("employee_id", employeeId);
        RequestHandler.getInstance().postRequest(this, GlobalVar.getEmpCode(),map, url, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                SetRelationData(map);
            }
        });
    }

    /**
     * Checks two layers of status: the transport result in the map's "Status" entry, and the
     * server result inside the parsed JSON. Each failing layer dismisses the progress dialog and
     * shows its own message.
     */
    private void SetRelationData(HashMap<String, Object> map) {
        if ((boolean) map.get("Status")) {
            String data = (String) map.get("Data");
            PSI_Debug.out("codeData"+data);
            // The Data entry is a JSON string, and calling toString on it returns the same text.
            M_RelationByEmployeeCode model = new Gson().fromJson(data.toString(), M_RelationByEmployeeCode.class);
            if (model.isStatus()) {
                try {
                    // This is the leader id of the first chart entry's main node, and btb later
                    // reloads the chart for it. An empty chart list throws here and lands in the
                    // catch below, before the shared model is replaced, so the cards still shown
                    // keep reading the model they were built from.
                    leaderId = model.getChartData().get(0).getMainNode().getLeader_id();
                    // The model is stored before rendering. If rendering throws, the shared model
                    // already holds the new response while the alert is shown.
                    File_Confix_Data.listEmployeeCode = model;
                    // The progress dialog is closed before the views are rebuilt, so a render
                    // failure does not leave it open.
                    Dialog_dismiss();
                    // Must run first, because it clears add_data_top2 and AddDataViewTop only
                    // appends to that container.
                    AddDataViewTree();
                    AddDataViewTop();
                }catch (Exception ex){
                    ex.printStackTrace();
                    Dialog_dismiss();
                    DialogCreate.Alert(this, "ไม่มีข้อมูลผังองค์กร");
                }
            } else {
                Dialog_dismiss();
                // On a server-side failure the previous model and views stay in place and only the
                // description is shown.
                DialogCreate.Alert(this, model.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            // Shows the transport error text taken from the map's "Error" entry.
            DialogCreate.Alert(this, (String) map.get("Error"));
        }
    }

    /**
     * Sends a GET to the top chart URL with no body besides the employee code and passes the reply
     * to SetTopChartData.
     */
    private void SetChannelClickGetTopChartOfOrganize() {
        RequestHandler.getInstance().getRequest(this,GlobalVar.getEmpCode(), RequestUrl.url_structure_top, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> map) {
                SetTopChartData(map);
            }
        });
    }

    /**
     * This handles the response the same way as SetRelationData, but leaderId is left
     * unchanged. After the top chart loads, btb still uses the leader id from the last relation
     * load. Rendering needs no try here because both render methods catch their own exceptions.
     */
    private void SetTopChartData(HashMap<String, Object> map) {
        if ((boolean) map.get("Status")) {
            String data = (String) map.get("Data");
            M_RelationByEmployeeCode model = new Gson().fromJson(data.toString(), M_RelationByEmployeeCode.class);
            if (model.isStatus()) {
                // canLoadTopChart stays false after this load, so further btball taps do nothing
                // until another button or a node tap sets it again.
                File_Confix_Data.listEmployeeCode = model;
                Dialog_dismiss();
                AddDataViewTree();
                AddDataViewTop();
            } else {
                Dialog_dismiss();
                // The flag also stays false on this path, so btball remains inactive after a
                // failed top chart request until another tap resets it.
                DialogCreate.Alert(this, model.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            DialogCreate.Alert(this, (String) map.get("Error"));
        }
    }
}
