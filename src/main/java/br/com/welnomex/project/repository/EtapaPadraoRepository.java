/*
 * Spring Data JPA repository giving standard CRUD and paging for EtapaPadrao entities keyed by
 * Long ids.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.EtapaPadrao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EtapaPadraoRepository extends JpaRepository<EtapaPadrao, Long> {
}
