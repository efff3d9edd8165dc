/**
 * 敵の壁。描き方も動きも壁（EneWall）と同じ
 */
public class Enemy1Wall extends EneWall{
    // コンストラクタ
    public Enemy1Wall(Player pl, Floor fl, Game gm){
        // Only the floor and the game are passed up to EneWall.
        super(fl, gm);
    }
}
