/*
 * Holds every piece in one list and its kind number in a parallel list, so index i in both lists
 * describes the same piece. Stage loading takes free pieces of a kind through getStartItem. The
 * game loop passes each phase call (waiting, turning, moving, painting) to all pieces in the order
 * they were added. moving first fixes an order by row, then moves the pieces one by one.
 */
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * キャラクタの管理。加えた順に持ち、その順に描く
 */
public class ActorManager{
    private Game main;
    /**
     * items and kinds must always have the same length; addItem(Actor, int) is the only place that
     * grows them.
     */
    private ArrayList<Actor> items = new ArrayList<Actor>();	// キャラクタ
    private ArrayList<Integer> kinds = new ArrayList<Integer>();	// その種類

    // コンストラクタ
    public ActorManager(Game gm){
        main = gm;
    }

    // キャラクタをまとめて加える
    public void addItem(Actor[] a, int kind){
        for(int i=0 ; i<a.length ; i++){
            addItem(a[i], kind);
        }
    }

    // キャラクタを加える
    public void addItem(Actor a, int kind){
        items.add(a);
        kinds.add(kind);
    }

    // 使われていないその種類のキャラクタを戻す（無ければnull）
    public Actor getStartItem(int kind){
        // A piece counts as free when it is not enabled, and the first free one in insertion order
        // is returned, so pieces of a kind are reused in the order they were added.
        for(int i=0 ; i<items.size() ; i++){
            Actor a = items.get(i);
            if(kinds.get(i) == kind && !a.isEnabled()) return a;
        }
        return null;
    }

    // すべて止める
    public void stopItems(){
        for(Actor a : items) a.stop();
    }

    // 原点が変わったので、有効なキャラクタをマスの上に置き直す
    public void initKitei(){
        for(Actor a : items){
            if(a.isEnabled()) a.setFloorPos();
        }
    }

    public void paint(Graphics g){
        for(Actor a : items) a.paint(g);
    }

    public void waiting(){
        for(Actor a : items) a.waiting();
    }

    public void kaitening(){
        for(Actor a : items) a.kaitening();
    }

    public void endKaiten(){
        for(Actor a : items) a.endKaiten();
    }

    // 落ちるものは下の行から、昇るものは上の行から動かす
    // （上から動かすと、一緒に動く列の上のものが下のもののマスに入ってしまう）
    public void moving(int suuY){
        // gyou keeps every row within -1..suuY, so the two loops together list each piece once:
        // falling pieces from the bottom row up, then the others from the top row down.
        Actor[] jun = new Actor[items.size()];	// この回の順番（途中でステージが変わっても同じ）
        int n = 0;
        for(int y=suuY ; y>=-1 ; y--){
            for(Actor a : items){
                if(a.getRakka() && gyou(a, suuY)==y) jun[n++] = a;
            }
        }
        for(int y=-1 ; y<=suuY ; y++){
            for(Actor a : items){
                if(!a.getRakka() && gyou(a, suuY)==y) jun[n++] = a;
            }
        }
        // Each piece gets this manager back, so during its move it can find what it hits through
        // getAtariActor.
        for(int i=0 ; i<n ; i++){
            jun[i].moving(this);
        }
    }

    // 行（盤の上は-1、下はsuuYにまとめる）
    private static int gyou(Actor a, int suuY){
        // With suuY 10, a floor row of -3 gives -1 and a row of 12 gives 10, so pieces off the
        // board still get a place in the order.
        return Math.max(-1, Math.min(suuY, a.getFloorY()));
    }

    // 動いているキャラクタがあればtrue
    public boolean isMoving(){
        for(Actor a : items){
            if(a.isMoving()) return true;
        }
        return false;
    }

    // aに当たっている最初のキャラクタ（無ければnull）
    public Actor getAtariActor(Actor a){
        for(Actor b : items){
            if(a.atariHantei(b)) return b;
        }
        return null;
    }
}
